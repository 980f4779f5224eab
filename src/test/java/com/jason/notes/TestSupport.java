package com.jason.notes;

import android.os.Looper;

import com.jason.notes.stubs.NotesServerStub;

import java.util.concurrent.Executor;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the tests: tasks that run inline and the notes server stand-in.
 */
public class TestSupport {

    /** executeTask's background work runs at once; its callback at the next idle(). */
    public static void runTasksInline() {
        // Background work runs on the calling thread inside executeTask, while the result is still
        // posted to the paused main looper and needs idle() to arrive.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the stand-in and points the app at it. */
    public static NotesServerStub startServer(int newestVersionCode, boolean forceUpdate) throws Exception {
        NotesServerStub server = new NotesServerStub(newestVersionCode, forceUpdate);
        // Holds the address start() returns; the server must be started before code that reads
        // notes.server runs.
        System.setProperty("notes.server", server.start());
        return server;
    }
}
