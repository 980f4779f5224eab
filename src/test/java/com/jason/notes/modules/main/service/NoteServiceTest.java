/*
 * Round-trip tests of NoteService and VersionService against the notes server stub, which reports
 * 26 as the newest version with no forced update. The first test creates two categories and twelve
 * notes, then checks counts, paging, keyword search, rename, deletes and the version reply. The
 * second checks that the session cookie the stub sets is sent back. It also checks that a
 * PersistentCookieStore built again from the application still holds that cookie.
 */
package com.jason.notes.modules.main.service;

import com.jason.core.android.rpc.DefaultRemoteServiceCall;
import com.jason.notes.TestSupport;
import com.jason.notes.model.VersionInfo;
import com.jason.notes.modules.main.model.NoteCategory;
import com.jason.notes.modules.main.model.SNote;
import com.jason.notes.modules.user.service.VersionService;
import com.jason.notes.services.PersistentCookieStore;
import com.jason.notes.stubs.NotesServerStub;

import java.net.URI;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NoteServiceTest {
    private NotesServerStub server;
    private NoteService service = new NoteService();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(26, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NoteCategory category(String id, String name) {
        NoteCategory category = new NoteCategory();
        category.setId(id);
        category.setCategoryName(name);
        return category;
    }

    /**
     * The note has no id, so the stub creates it with the next id and the current time as its
     * createTime.
     */
    private void saveNote(String categoryId, String content) throws Exception {
        SNote note = new SNote();
        note.setCategoryId(categoryId);
        note.setContent(content);
        service.editNoteInfo(note);
    }

    @Test
    public void categoriesAndNotesRoundTripThroughTheServer() throws Exception {
        String work = service.editNoteCategory(category(null, "工作")).getId();
        String life = service.editNoteCategory(category(null, "生活")).getId();
        // Eleven notes in 工作 make one full page of ten plus one note over.
        for (int i = 0; i < 11; i++) {
            saveNote(work, "会议 " + i);
        }
        saveNote(life, "买菜");

        List<NoteCategory> categories = service.queryCategory();
        assertEquals(2, categories.size());
        // The stub keeps categories in insertion order, so 工作 comes first.
        assertEquals("工作", categories.get(0).getCategoryName());
        assertEquals(11, categories.get(0).getNoteCount());

        assertEquals(10, service.queryNoteList(work, null, 1).size());
        // Page 2 starts at (2 - 1) * 10 = 10 of the 11 matches, so it holds only the last note
        // saved, 会议 10.
        List<SNote> secondPage = service.queryNoteList(work, null, 2);
        assertEquals(1, secondPage.size());
        SNote note = secondPage.get(0);
        assertEquals("会议 10", note.getContent());
        // The stub formats createTime only to the minute, so the parsed time can trail now by up
        // to a minute; two minutes leaves room for that.
        assertTrue(Math.abs(System.currentTimeMillis() - note.getCreateTime()) < 120000);
        assertEquals(note.getCreateTime(), note.getLastOprTime());
        // With no category the stub searches notes of every category by substring, and only 买菜
        // contains 买.
        assertEquals(1, service.queryNoteList(null, "买", 1).size());

        assertEquals("事务", service.editNoteCategory(category(work, "事务")).getCategoryName());
        service.deleteNoteInfo(note.getId());
        // The stub recounts notes on each query, so deleting 会议 10 leaves 10 in the renamed
        // category.
        assertEquals(10, service.queryCategory().get(0).getNoteCount());
        // Deleting a category on the stub also drops its notes, leaving one category.
        service.deleteNoteCategory(life);
        assertEquals(1, service.queryCategory().size());

        VersionInfo version = new VersionService().getNewVersionInfo();
        assertEquals(26, version.getVersionCode());
        assertFalse(version.isForce());
    }

    @Test
    public void sessionCookieIsSentBackAndSurvivesARestart() throws Exception {
        service.queryCategory();
        service.queryCategory();
        // Only the first request lacks the NOTES_SESSION cookie, so the stub opens one session for
        // both calls.
        assertEquals(1, server.sessionCount());

        PersistentCookieStore restarted = new PersistentCookieStore(RuntimeEnvironment.getApplication());
        assertEquals("NOTES_SESSION", restarted.get(URI.create(System.getProperty("notes.server"))).get(0).getName());
        // With the rebuilt store swapped in, the next request carries the cookie only if it was
        // persisted, and the count then stays at 1.
        DefaultRemoteServiceCall.cookieStore = restarted;
        service.queryCategory();
        assertEquals(1, server.sessionCount());
    }
}
