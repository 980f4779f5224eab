/*
 * Exercises BaseActivity through a minimal subclass: background tasks with their loading dialog
 * and callback, the toast chosen for each kind of failure, the swipe-back gesture, the permission
 * request and color lookups. Tasks run inline, so execute happens inside run, and the callback
 * waits for the main looper to idle.
 */
package com.jason.notes.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jason.android.mvc.AsyncWorker;
import com.jason.core.android.lang.SystemException;
import com.jason.core.android.rpc.exception.NetworkException;
import com.jason.core.android.rpc.exception.RemoteServerException;
import com.jason.core.android.rpc.exception.RpcException;
import com.jason.notes.R;
import com.jason.notes.TestSupport;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private ScreenActivity activity;

    /**
     * A concrete activity with a stock layout; run exposes the protected executeTask to the tests.
     */
    public static class ScreenActivity extends BaseActivity {
        @Override
        protected int getLayoutView() {
            return R.layout.activity_about_us;
        }

        void run(AsyncWorker<?> worker) {
            executeTask(worker);
        }
    }

    @Before
    public void setUp() {
        // This is set before each test so tasks started from run execute synchronously.
        TestSupport.runTasksInline();
        activity = Robolectric.setupActivity(ScreenActivity.class);
    }

    /**
     * Runs a worker that throws the given failure and lets the callback stage run on idle. It
     * returns the newest toast text, or null if none was shown since the last reset.
     */
    private String toastFor(final Exception failure) {
        activity.run(new AsyncWorker<Void>() {
            @Override
            public Void execute() throws Exception {
                throw failure;
            }

            @Override
            public void callback(Void result) {
            }
        });
        TestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void taskRunsWithTheLoadingDialogThenCallsBack() {
        // A one-element array lets the anonymous callback write a result that the test reads.
        final String[] result = new String[1];
        activity.run(new AsyncWorker<String>() {
            @Override
            public String execute() {
                // The loading dialog is already showing while the background work runs.
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                return "done";
            }

            @Override
            public void callback(String value) {
                result[0] = value;
            }
        });
        // The dialog is captured before idle, because it is dismissed when the callback stage
        // runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestSupport.idle();
        assertEquals("done", result[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachFailureGivesItsToast() {
        // With an empty message, the toast shows the first argument.
        assertEquals("NOT_FOUND", toastFor(new RpcException("NOT_FOUND", "")));
        assertEquals(activity.getString(R.string.error_remote), toastFor(new RemoteServerException(null)));
        assertEquals(activity.getString(R.string.error_remote), toastFor(new SystemException(new JSONException("bad"))));
        assertEquals(activity.getString(R.string.error_unknow), toastFor(new IllegalStateException()));
        assertEquals(activity.getString(R.string.error_socket_timeout), toastFor(new NetworkException(new SocketTimeoutException())));
        // The reset clears older toasts, so the null below shows that a connection failure shows
        // no toast.
        ShadowToast.reset();
        assertNull(toastFor(new NetworkException(new ConnectException())));
    }

    /**
     * Sends a down at x=100, a midway move, a final move and an up to the top-most child of the
     * content view over millis ms, then reports whether the activity is finishing.
     */
    private boolean swipe(float toX, long millis) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View layer = content.getChildAt(content.getChildCount() - 1);
        long start = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(start, start + millis / 2, MotionEvent.ACTION_MOVE, (100 + toX) / 2, 100, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_MOVE, toX, 100, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_UP, toX, 100, 0));
        return activity.isFinishing();
    }

    @Test
    public void fastRightSwipeFinishes() {
        activity.addBackGestureToView();
        // A left swipe, a slow one (300 in 2000 ms) and a short one (100 px in 50 ms) do not
        // finish. A 200 px move in 50 ms does, and it comes last because finishing cannot be
        // undone.
        assertFalse(swipe(-200, 50));
        assertFalse(swipe(300, 2000));
        assertFalse(swipe(200, 50));
        assertTrue(swipe(300, 50));
    }

    @Test
    public void permissionsAndColors() {
        activity.getPermissions();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        assertEquals(0xFF3F51B5, activity.getCompactColor(R.color.colorPrimary));
        assertEquals(0xFF3F51B5, activity.getColorPrimary());
        // Resource id 0 is rejected with IllegalArgumentException.
        try {
            activity.getCompactColor(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
