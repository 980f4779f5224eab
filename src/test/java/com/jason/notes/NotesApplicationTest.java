/*
 * Checks that app startup fills the helper with preferences, the shared cookie store, the screen
 * size and an install UUID, and that the login screen opens with both buttons disabled.
 */
package com.jason.notes;

import android.widget.Button;

import com.jason.core.android.rpc.DefaultRemoteServiceCall;
import com.jason.notes.modules.user.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NotesApplicationTest {

    @Test
    public void startSetsUpTheAppAndOpensLogin() {
        ApplicationHelper helper = ApplicationHelper.getInstance();
        assertTrue(RuntimeEnvironment.getApplication() instanceof NotesApplication);
        assertNotNull(helper.getPreferences());
        // The RPC layer's static store is the same object, so calls and the helper see the same
        // cookies.
        assertSame(helper.getCookieStore(), DefaultRemoteServiceCall.cookieStore);
        assertTrue(helper.getScreenWidth() > 0);
        assertTrue(helper.getScreenHeight() > 0);
        String uuid = helper.getUuid();
        // 36 is the length of a hyphenated UUID string.
        assertEquals(36, uuid.length());

        // Setting the application again keeps the UUID already made.
        helper.setApplication(RuntimeEnvironment.getApplication());
        assertEquals(uuid, helper.getUuid());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.phoneNum));
        assertNotNull(login.findViewById(R.id.validate_code_et));
        assertFalse(((Button) login.findViewById(R.id.authCodeBtn)).isEnabled());
        assertFalse(((Button) login.findViewById(R.id.loginBtn)).isEnabled());
    }
}
