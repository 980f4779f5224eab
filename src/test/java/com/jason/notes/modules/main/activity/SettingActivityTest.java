/*
 * Robolectric tests of the settings screen. checkVersion starts the stub with a chosen newest
 * version code and force flag, opens the screen and taps the version row. The tests then check the
 * update dialog and the download it queues, and a forced dialog that cannot be dismissed. They
 * also check the toast when 25 is already the newest. The last test covers the rating, about and
 * share rows.
 */
package com.jason.notes.modules.main.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jason.notes.ApplicationHelper;
import com.jason.notes.R;
import com.jason.notes.TestSupport;
import com.jason.notes.stubs.NotesServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Set by each test through checkVersion or startServer, since setUp starts no server and
     * tearDown stops this one unconditionally.
     */
    private NotesServerStub server;

    @Before
    public void setUp() {
        TestSupport.runTasksInline();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SettingActivity checkVersion(int newestVersionCode, boolean force) throws Exception {
        server = TestSupport.startServer(newestVersionCode, force);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.version_info_view).performClick();
        TestSupport.idle();
        return activity;
    }

    @Test
    public void newerVersionIsDownloaded() throws Exception {
        SettingActivity activity = checkVersion(26, false);
        assertEquals("当前版本 2.5.0", ((TextView) activity.findViewById(R.id.setting_version_value)).getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message is the stub's UpgradePoint text, built from the version code.
        assertEquals("新版本 26", shadowOf(dialog).getMessage().toString());
        assertEquals("下次再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        // The positive button queues a download and stores its id in the preferences; the shadow
        // DownloadManager looks the request up by that id, and its URI must equal the ApkUrl the
        // stub built for version 26.
        long id = ApplicationHelper.getInstance().getPreferences().getDownloadId();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://api.notes-service.example/notes-26.apk", shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() throws Exception {
        checkVersion(26, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // 8 is View.GONE: a forced update hides the negative button as well as blocking cancel.
        assertEquals(8, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void sameVersionIsTheNewest() throws Exception {
        checkVersion(25, false);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAboutAndShare() throws Exception {
        server = TestSupport.startServer(25, false);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.ruanJianPingJiaInfoView).performClick();
        assertEquals("market://details?id=com.jason.notes", shadowOf(activity).getNextStartedActivity().getDataString());
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so the second click takes the failure path and shows the error toast.
        // It is switched off again so the about and share clicks are recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ruanJianPingJiaInfoView).performClick();
        assertEquals(activity.getString(R.string.error_open_soft_shop), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        activity.findViewById(R.id.aboutUsInfoView).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.shareAppInfoView).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("【笔记】"));
    }
}
