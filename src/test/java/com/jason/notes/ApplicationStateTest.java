/*
 * Checks that settings written through the app's preference wrapper are read back by a fresh
 * wrapper, that clearCache empties the login fields, and that closing an activity through the
 * helper's registry finishes it.
 */
package com.jason.notes;

import com.jason.notes.modules.main.activity.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStateTest {

    @Test
    public void preferencesSurviveANewInstanceAndCacheIsCleared() {
        ApplicationHelper helper = ApplicationHelper.getInstance();
        ApplicationPreference preferences = helper.getPreferences();
        preferences.setUsername("13800138000");
        preferences.setPassword("secret");
        preferences.setPush(false);
        preferences.setNotify(true);
        preferences.setSearchHistory(helper.getUuid(), "会议");
        preferences.setDownloadId(42L);
        preferences.saveUsername("saved");
        preferences.flagFirstPlayed();
        helper.setAppVersionCode(25);
        helper.setDeviceFirstBind(true);

        // A new wrapper over the same application reads the same backing store, so these checks
        // show the setters persisted rather than only caching in the first object.
        ApplicationPreference reopened = new ApplicationPreference(RuntimeEnvironment.getApplication());
        assertEquals("13800138000", reopened.getUsername());
        assertFalse(reopened.isPush());
        assertTrue(reopened.isNotify());
        assertEquals("会议", reopened.getSearchHistory(helper.getUuid()));
        assertEquals(42L, reopened.getDownloadId());
        assertEquals("saved", reopened.getSavedUsername());
        assertTrue(reopened.hasFirstPlayed());
        // These two values are read from the helper itself, not from the reopened wrapper.
        assertEquals(25, helper.getAppVersionCode());
        assertTrue(helper.isDeviceFirstBind());

        helper.clearCache();
        reopened = new ApplicationPreference(RuntimeEnvironment.getApplication());
        // Cleared login fields read as empty strings, not null.
        assertEquals("", reopened.getUsername());
        assertEquals("", reopened.getPassword());
    }

    @Test
    public void removingARegisteredActivityFinishesIt() {
        ApplicationHelper helper = ApplicationHelper.getInstance();
        // The helper is a singleton, so the registry is emptied first to keep other activities out
        // of the lookup.
        helper.getActivities().clear();
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        // Setting up the activity registers it under its simple class name.
        assertSame(activity, helper.getActivities().get("AboutUsActivity"));
        helper.remove("AboutUsActivity");
        assertTrue(activity.isFinishing());
        assertFalse(helper.getActivities().containsKey("AboutUsActivity"));
    }
}
