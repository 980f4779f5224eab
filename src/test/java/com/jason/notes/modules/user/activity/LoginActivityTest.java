/*
 * Robolectric test of the login screen. It checks that the get-code button is enabled only for the
 * phone numbers the first checks accept. Once pressed, the button counts down from 60 seconds on
 * the main looper's clock. Login becomes possible once a code is typed, and it opens the main
 * screen.
 */
package com.jason.notes.modules.user.activity;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.jason.notes.R;
import com.jason.notes.TestSupport;
import com.jason.notes.modules.main.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void codeCountdownAndLogin() {
        TestSupport.runTasksInline();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        EditText number = (EditText) activity.findViewById(R.id.phoneNum);
        Button getCode = (Button) activity.findViewById(R.id.authCodeBtn);
        Button login = (Button) activity.findViewById(R.id.loginBtn);

        number.setText("13800138000");
        assertTrue(getCode.isEnabled());
        number.setText("23800138000");
        assertFalse(getCode.isEnabled());
        // Ten digits, one short of the accepted number, leaves the button disabled, as does the
        // leading 2 above.
        number.setText("1380013800");
        assertFalse(getCode.isEnabled());
        number.setText("13800138000");

        getCode.performClick();
        TestSupport.idle();
        assertEquals("60秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Advancing the main looper's clock by 59 seconds runs the countdown's delayed ticks
        // without real waiting; the last second restores the label and enables the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1秒后重新获取", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        assertFalse(login.isEnabled());
        ((EditText) activity.findViewById(R.id.validate_code_et)).setText("1234");
        assertTrue(login.isEnabled());
        login.performClick();
        TestSupport.idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
