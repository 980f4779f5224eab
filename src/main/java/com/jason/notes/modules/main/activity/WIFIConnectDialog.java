/*
 * Password prompt that slides in as a bottom-anchored, full-width dialog. The constructor inflates
 * the dialog_wifi_connect layout and wires the connect button, then installs the view through the
 * overridden setContentView, which pins the window to the bottom. The typed password reaches the
 * caller only through OnConnectDialogListener.onConfirm, and only when it is non-empty. The dialog
 * dismisses itself after a confirm.
 */
package com.jason.notes.modules.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jason.core.android.utils.StringUtils;
import com.jason.notes.R;

public class WIFIConnectDialog extends Dialog {

    protected static final int VISIBLE_ITEMS = 5;
    /**
     * Used as a minimum width far beyond any screen, so the content stretches to the full window
     * width.
     */
    protected static final int cFullFillWidth = 10000;
    protected static final int FONT_SIZE = 20;
    protected Button confirmBtn;
    protected LayoutInflater inflater;

    private OnConnectDialogListener onConnectDialogListener;

    private EditText passwordEt;

    public WIFIConnectDialog(Context context, OnConnectDialogListener onConnectDialogListener) {
        super(context, R.style.AlertDialogMenuTheme);

        this.onConnectDialogListener = onConnectDialogListener;
        init();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // Every view set on this dialog gets the full-width minimum and bottom placement,
        // including the one installed by init.
        view.setMinimumWidth(cFullFillWidth);

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // With BOTTOM gravity, y is an offset from the bottom edge, and the large negative value
        // keeps the dialog pressed against it.
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
    }

    private void init() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = inflater.inflate(R.layout.dialog_wifi_connect, null);

        passwordEt = (EditText) mCustomView.findViewById(R.id.wifi_password_et);
        confirmBtn = (Button) mCustomView.findViewById(R.id.wifi_connect_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty password shows a toast and keeps the dialog open, so neither the
                // listener nor dismiss runs.
                if (StringUtils.isEmpty(passwordEt.getText().toString())) {
                    Toast.makeText(getContext(),"请输入密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onConnectDialogListener != null) {
                    // The text is passed as typed, without trimming, and a null listener just
                    // skips the callback.
                    onConnectDialogListener.onConfirm(passwordEt.getText().toString());
                }
                dismiss();
            }
        });
        // Goes through the overridden setContentView, which applies the full-width,
        // bottom-anchored layout.
        setContentView(mCustomView);
    }


    /**
     * 确认连接时回调，传入输入的密码
     */
    public interface OnConnectDialogListener {
        /**
         * Receives the password text exactly as typed, only after the empty check has passed.
         */
        void onConfirm(String passwordText);
    }

}
