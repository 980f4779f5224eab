/*
 * Hosts a minimal BaseFragment in the test activity. It shows that detaching and reattaching
 * reuses the first view and runs setup and data loading once, that setTitle writes the layout's
 * title view, and which toast each error handler shows.
 */
package com.jason.notes.activity;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.jason.core.android.rpc.exception.RemoteServerException;
import com.jason.core.android.rpc.exception.RpcException;
import com.jason.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class ScreenFragment extends BaseFragment {
        /**
         * Counts calls to initComponents and loadInitData.
         */
        int components;
        int loads;

        public ScreenFragment() {
            super(true);
        }

        @Override
        protected int getContentViewId() {
            return R.layout.activity_about_us;
        }

        @Override
        protected void initComponents(View view) {
            components++;
        }

        @Override
        public void loadInitData() {
            loads++;
        }
    }

    @Test
    public void viewIsInflatedOnceAndDataLoadedOnce() {
        BaseActivityTest.ScreenActivity activity = Robolectric.setupActivity(BaseActivityTest.ScreenActivity.class);
        FragmentManager manager = activity.getSupportFragmentManager();
        // The fragment is added to the content view, so it is created and its view attached after
        // executePendingTransactions.
        ScreenFragment fragment = new ScreenFragment();
        manager.beginTransaction().add(android.R.id.content, fragment).commit();
        manager.executePendingTransactions();
        View view = fragment.getView();
        // Detach and attach run the view lifecycle again; the assertions below show that the first
        // view comes back re-parented and that neither hook runs twice.
        manager.beginTransaction().detach(fragment).commit();
        manager.executePendingTransactions();
        manager.beginTransaction().attach(fragment).commit();
        manager.executePendingTransactions();

        // fragment.view is the base class's cached view field.
        assertSame(view, fragment.view);
        assertNotNull(view.getParent());
        assertEquals(1, fragment.components);
        assertEquals(1, fragment.loads);
        fragment.setTitle("笔记");
        assertEquals("笔记", ((TextView) view.findViewById(R.id.title_value)).getText().toString());

        // Both handlers toast the exception's message; a remote error with an empty message falls
        // back to the error_remote string.
        fragment.handleRpcException(new RpcException("NOT_FOUND", "分类不存在"));
        assertEquals("分类不存在", ShadowToast.getTextOfLatestToast());
        fragment.handleUnknownException(new IllegalStateException("出错了"));
        assertEquals("出错了", ShadowToast.getTextOfLatestToast());
        fragment.handleRemoteServerException(new RemoteServerException(""));
        assertEquals(activity.getString(R.string.error_remote), ShadowToast.getTextOfLatestToast());
    }
}
