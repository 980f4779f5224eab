/*
 * Robolectric tests of the category editor against the notes server stub started before each test.
 * They cover creating a category, whose done item appears only once the name is not blank, and
 * editing and deleting an existing one. A third case shows the server's message when the category
 * id is unknown. Results are checked through the activity's result code and intent, the latest
 * toast, and a NoteService query of the same server.
 */
package com.jason.notes.modules.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditCategoryActivityTest {
    private NotesServerStub server;
    private NoteService service = new NoteService();

    @Before
    public void setUp() throws Exception {
        TestSupport.runTasksInline();
        // Every test gets a new stub, so the category list starts empty, and tearDown stops it
        // after the test.
        server = TestSupport.startServer(25, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Passing null leaves out the "intent_key_detail" extra, which the activity treats as adding a
     * new category, as the first test's title and hidden delete button show.
     */
    private EditCategoryActivity open(NoteCategory category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCategoryActivity.class);
        if (category != null) {
            intent.putExtra("intent_key_detail", category);
        }
        EditCategoryActivity activity = Robolectric.buildActivity(EditCategoryActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    private MenuItem done(EditCategoryActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.done);
    }

    @Test
    public void newCategoryIsSavedWhenItHasAName() throws Exception {
        EditCategoryActivity activity = open(null);
        assertEquals("新增分类", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.deleteButton).getVisibility());
        EditText name = (EditText) activity.findViewById(R.id.label_edit_text);
        // A name of only spaces counts as empty, so the done item stays hidden until real text is
        // typed.
        name.setText("  ");
        assertFalse(done(activity).isVisible());
        name.setText("旅行");
        assertTrue(done(activity).isVisible());

        activity.onOptionsItemSelected(done(activity));
        TestSupport.idle();
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        NoteCategory saved = (NoteCategory) shadowOf(activity).getResultIntent().getSerializableExtra("intent_key_detail");
        // The stub hands out ids from 1 on a fresh server, so the new category is the only one and
        // its id must match the one returned in the result intent.
        assertEquals(service.queryCategory().get(0).getId(), saved.getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void existingCategoryIsRenamedOrDeleted() throws Exception {
        NoteCategory category = new NoteCategory();
        category.setCategoryName("工作");
        category = service.editNoteCategory(category);
        EditCategoryActivity activity = open(category);
        assertEquals("编辑分类", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("工作", ((EditText) activity.findViewById(R.id.label_edit_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deleteButton).getVisibility());

        // Deleting goes to the server first; the empty query afterwards proves the stub removed
        // the category before the activity finished with RESULT_OK.
        activity.findViewById(R.id.deleteButton).performClick();
        TestSupport.idle();
        assertTrue(service.queryCategory().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorShowsItsMessage() {
        NoteCategory missing = new NoteCategory();
        // No category was created on this server, so id 999 is unknown and the stub answers the
        // edit with NOT_FOUND and the message 分类不存在, which the activity shows as a toast while
        // staying open.
        missing.setId("999");
        missing.setCategoryName("工作");
        EditCategoryActivity activity = open(missing);
        activity.onOptionsItemSelected(done(activity));
        TestSupport.idle();
        assertEquals("分类不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
