/*
 * Robolectric tests of the main screen, which loads the category list from the notes server stub
 * when it starts. They check the row text for a category, and the activities started from a row
 * click and from the add and settings menu items. They also check the reload after the add screen
 * returns RESULT_OK. Two failure cases check the toast for an HTTP error status and for a stopped
 * server with no active network.
 */
package com.jason.notes.modules.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jason.notes.R;
import com.jason.notes.TestSupport;
import com.jason.notes.modules.main.model.NoteCategory;
import com.jason.notes.modules.main.service.NoteService;
import com.jason.notes.stubs.NotesServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private NotesServerStub server;
    private NoteService service = new NoteService();

    @Before
    public void setUp() throws Exception {
        TestSupport.runTasksInline();
        server = TestSupport.startServer(25, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Creates the category through NoteService directly, so it is on the server before the
     * activity loads its list.
     */
    private String addCategory(String name) throws Exception {
        NoteCategory category = new NoteCategory();
        category.setCategoryName(name);
        return service.editNoteCategory(category).getId();
    }

    private MainActivity open() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestSupport.idle();
        return activity;
    }

    @Test
    public void listsCategoriesAndOpensEditingAndSettings() throws Exception {
        addCategory("工作");
        MainActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.categoryListView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("工作", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // The stub reports a TotalCount of 0 for a category with no notes, shown here as the row's
        // second line.
        assertEquals("0条笔记", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        ShadowActivity shadow = shadowOf(activity);
        list.performItemClick(row, 0, 0);
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(EditCategoryActivity.class.getName(), edit.getComponent().getClassName());
        // Clicking a row opens the editor with that row's category in "intent_key_detail"; the add
        // menu item below opens it without that extra.
        assertEquals("工作", ((NoteCategory) edit.getSerializableExtra("intent_key_detail")).getCategoryName());

        shadow.clickMenuItem(R.id.add_category);
        Intent add = shadow.getNextStartedActivity();
        assertEquals(EditCategoryActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getSerializableExtra("intent_key_detail"));

        shadow.clickMenuItem(R.id.setting);
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // 生活 is added behind the activity's back, so the count only becomes 2 if the RESULT_OK
        // from the add screen makes the activity query the server again.
        addCategory("生活");
        shadow.receiveResult(add, Activity.RESULT_OK, new Intent());
        TestSupport.idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void httpErrorShowsItsStatus() {
        // Prefixing every path with /gone makes the stub match none of its paths, so its answer is
        // null and it replies 404 with no body; the toast is expected to show that status line.
        System.setProperty("notes.server", System.getProperty("notes.server") + "/gone");
        open();
        assertEquals("404 Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stoppedServerShowsNetworkTipWhenOffline() {
        server.stop();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With the server stopped and no active network info, the request fails and the activity
        // is expected to show the network error string rather than an HTTP status.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = open();
        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
    }
}
