/*
 * Login screen that enables its two buttons from typed input and runs two AsyncWorker tasks
 * through executeTask. The phone watcher enables the get-code button only for a valid mobile
 * number; the code watcher enables login only when that number is valid and the code is non-empty.
 * Clicking get-code runs getLoginCodeWorker, whose callback starts VCodeTimeService; its listener
 * then disables the button and shows the remaining seconds until timeout re-enables it. Clicking
 * login copies both inputs into fields and runs loginWorker, whose callback opens MainActivity.
 */
package com.jason.notes.modules.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jason.android.mvc.AsyncWorker;
import com.jason.android.mvc.VCodeTimeService;
import com.jason.core.android.utils.InputValidateUtils;
import com.jason.core.android.utils.StringUtils;
import com.jason.notes.R;
import com.jason.notes.activity.BaseActivity;
import com.jason.notes.modules.main.activity.MainActivity;

public class LoginActivity extends BaseActivity{
    private EditText mobileNumberEt, validateCodeEt;
    private Button getValidateBtn, loginBtn;
    /**
     * Created with the activity; its listener is attached in onCreate, before any click can start
     * it.
     */
    private VCodeTimeService codeTimeService = new VCodeTimeService();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginBtn = findButtonById(R.id.loginBtn);
        getValidateBtn = findButtonById(R.id.authCodeBtn);
        mobileNumberEt = findEditTextById(R.id.phoneNum);
        mobileNumberEt.addTextChangedListener(phoneNumberTextWatcher);

        validateCodeEt = findEditTextById(R.id.validate_code_et);
        validateCodeEt.addTextChangedListener(validateCodeTextWatcher);

        // Connects timer ticks, reset and timeout to the get-code button's state and label.
        codeTimeService.setOnTimeListener(onVCodeTimeListener);
    }

    /**
     * Set on each login click, so they hold the inputs as they were at that moment.
     */
    String mobileNumber;
    String validateCode;
    public void onGetValidateCodeClick(View view){
        // Only reachable through the get-code button, which the phone watcher enables just for a
        // valid mobile number.
        executeTask(getLoginCodeWorker);
    }

    public void onLoginClick(View view){
        mobileNumber = mobileNumberEt.getText().toString();
        validateCode = validateCodeEt.getText().toString();
        executeTask(loginWorker);
    }

    private TextWatcher phoneNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phoneNumber = s.toString();
            // Checked after every edit, so deleting one digit from a valid number disables the
            // button again.
            if(InputValidateUtils.isMobileNo(phoneNumber)){
                getValidateBtn.setEnabled(true);
            }else{
                getValidateBtn.setEnabled(false);
            }
        }
    };

    private TextWatcher validateCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The phone field is read fresh here, since this watcher fires only on edits to the
            // code field.
            String phoneNumber = mobileNumberEt.getText().toString();
            // Re-evaluated on every edit, so clearing the code turns the login button off again.
            loginBtn.setEnabled(InputValidateUtils.isMobileNo(phoneNumber) && StringUtils.isNotEmpty(s.toString()));
        }
    };

    private VCodeTimeService.OnVCodeTimeListener onVCodeTimeListener = new VCodeTimeService.OnVCodeTimeListener() {
        @Override
        public void onReset() {
            // Keeps the button disabled when the timer resets.
            getValidateBtn.setEnabled(false);
        }

        @Override
        public void onTimeOut() {
            getValidateBtn.setEnabled(true);
            // Restores the original label, replacing the countdown text.
            getValidateBtn.setText(R.string.login_get_validate_btn);
        }

        @Override
        public void timeRemaining(int second) {
            getValidateBtn.setEnabled(false);
            // The remaining seconds fill the format string; for example, 45 produces that label
            // with 45 in it while the button stays disabled.
            getValidateBtn.setText(getString(R.string.login_get_validate_remaining_format, second));
        }
    };

    private AsyncWorker<Void> getLoginCodeWorker = new AsyncWorker<Void>() {

        @Override
        public Void execute() throws Exception {
            return null;
        }

        @Override
        public void callback(Void result) throws Exception {
            // The countdown starts only in the callback, after execute has finished.
            codeTimeService.startTimer();
        }
    };

    private AsyncWorker<Void> loginWorker = new AsyncWorker<Void>() {
        @Override
        public Void execute() throws Exception {
            return null;
        }

        @Override
        public void callback(Void entity) throws Exception {
            // Opening MainActivity is the only visible effect of a completed login run.
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
        }
    };
}
