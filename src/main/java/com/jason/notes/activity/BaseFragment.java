/*
 * Base fragment that inflates its layout once and returns the same view on later onCreateView
 * calls, detaching it from its previous parent, until onDestroy clears it. The first inflation
 * runs initComponents and, when the constructor flag asks for it, loadInitData. It also maps the
 * framework's error callbacks to logs and toasts and reports resume and pause to Umeng analytics.
 */
package com.jason.notes.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jason.android.mvc.AsyncWorker;
import com.jason.android.mvc.QpDroidFragment;
import com.jason.core.android.log.LogUtils;
import com.jason.core.android.rpc.exception.RemoteServerException;
import com.jason.core.android.rpc.exception.RpcException;
import com.jason.core.android.utils.StringUtils;
import com.jason.notes.ApplicationHelper;
import com.jason.notes.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * Lint's ValidFragment check is silenced for the extra constructor. A fragment the framework
 * recreates is built through the no-arg constructor, so autoLoadInitData is false in that case.
 */
@SuppressLint("ValidFragment")
public abstract class BaseFragment extends QpDroidFragment {
    private static final String TAG = BaseFragment.class.getName();
    protected ApplicationHelper helper = ApplicationHelper.getInstance();

    protected abstract int getContentViewId();

    protected abstract void initComponents(View view);

    private boolean autoLoadInitData;
    /**
     * Set after the first inflation and cleared in onDestroy; it decides between inflating a new
     * view and reusing the existing one.
     */
    protected boolean initialized;
    /**
     * Only read and written through its getter and setter; this class never changes it on its own.
     */
    private boolean initDataLoaded;
    protected View view;

    public BaseFragment() {
    }

    public BaseFragment(boolean autoLoadInitData) {
        this.autoLoadInitData = autoLoadInitData;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!initialized) {
            // attachToRoot is false because the framework adds the returned view to the container
            // itself.
            view = inflater.inflate(getContentViewId(), container, false);
            initComponents(view);
            if (autoLoadInitData) {
                loadInitData();
            }
            initialized = true;
        } else {
            // A reused view may still sit in its old container. A view can have only one parent,
            // so it is removed before being returned for the new container.
            ViewGroup parentViewGroup = (ViewGroup) this.view.getParent();
            if (parentViewGroup != null && this.view != null) {
                parentViewGroup.removeView(this.view);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both fields makes the next onCreateView inflate and initialise a fresh view.
        view = null;
        initialized = false;
    }

    protected boolean isInitialized() {
        return initialized;
    }

    public boolean isInitDataLoaded() {
        return initDataLoaded;
    }

    public void setInitDataLoaded(boolean initDataLoaded) {
        this.initDataLoaded = initDataLoaded;
    }

    public void loadInitData() {
    }

    public String getModuleTitle() {
        return null;
    }

    public void setTitle(int resourceId) {
        setTitle(getString(resourceId));
    }

    /**
     * Looks up title_value inside this fragment's own layout, so it does nothing before the view
     * exists or when the layout has no such view.
     */
    public void setTitle(CharSequence title) {
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.title_value);
            if (textView != null) {
                textView.setText(title);
            }
        }
    }

    /**
     * Limited to BaseActivity subclasses; builds an explicit intent from the host activity.
     */
    protected void startActivity(Class<? extends BaseActivity> clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    @Override
    protected void handleUnknownException(final Exception e) {
        // Unlike BaseActivity, a non-empty message is both logged and shown as a toast. An empty
        // message shows error_unknow, and a JSON cause shows error_remote.
        super.handleUnknownException(e);
        if (e.getCause() instanceof JSONException) {
            makeToast(R.string.error_remote);
        } else {
            String message = e.getMessage();
            if (!StringUtils.isNotEmpty(message)) {
                makeToast(R.string.error_unknow);
            } else {
                LogUtils.e(TAG, message);
                makeToast(message);
            }
        }
    }

    @Override
    protected void handleRemoteServerException(final RemoteServerException e) {
        super.handleRemoteServerException(e);
        String errorMessage = e.getMessage();
        if (!StringUtils.isNotEmpty(errorMessage)) {
            makeToast(R.string.error_remote);
        } else {
            LogUtils.e(TAG, errorMessage);
            makeToast(errorMessage);
        }
    }

    @Override
    protected void handleRpcException(final RpcException e) {
        // Same precedence as in BaseActivity: the description first, then the message, then
        // error_remote.
        String errorMessage = e.getDescription();
        String errorCode = e.getMessage();
        if (!StringUtils.isNotEmpty(errorMessage)) {
            if (!StringUtils.isNotEmpty(errorCode)) {
                makeToast(R.string.error_remote);
            } else {
                LogUtils.e(TAG, errorCode);
                makeToast(errorCode);
            }
        } else {
            LogUtils.e(TAG, errorMessage);
            makeToast(errorMessage);
        }
    }

    @Override
    protected void handleLogonTimeoutException(AsyncWorker<?> lastWorker) {
        super.handleLogonTimeoutException(lastWorker);
    }

    protected void refreshData() {
    }

    public void onResume() {
        super.onResume();
        // Reports against the host activity, so the analytics session follows this fragment's
        // resume and pause.
        MobclickAgent.onResume(getActivity());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
