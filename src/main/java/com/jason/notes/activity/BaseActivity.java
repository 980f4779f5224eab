/*
 * Base class for the app's activities. On creation it runs the injection hook, registers itself in
 * the shared ApplicationHelper registry, inflates the subclass layout, binds views with
 * ButterKnife and calls the toolbar hook; on destruction it unregisters. It overrides the
 * framework's error callbacks to turn RPC, server, network and unknown failures into logs and
 * toasts, and reports resume and pause to Umeng analytics. It also offers action bar header
 * helpers, a swipe-right-to-close overlay, a batched runtime permission request and colour
 * lookups. Subclasses customise it through empty hooks such as getLayoutView, initToolbar and
 * initializeDependencyInjector.
 */
package com.jason.notes.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jason.android.mvc.AsyncWorker;
import com.jason.android.mvc.QpDroidFragmentActivity;
import com.jason.core.android.log.LogUtils;
import com.jason.core.android.rpc.exception.NetworkException;
import com.jason.core.android.rpc.exception.RemoteServerException;
import com.jason.core.android.rpc.exception.RpcException;
import com.jason.core.android.utils.StringUtils;
import com.jason.notes.ApplicationHelper;
import com.jason.notes.R;
import com.jason.notes.injector.component.ActivityComponent;
import com.jason.notes.utils.ToolbarUtils;
import com.jason.notes.widgets.LoadingProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Base activity that all activity should inherit from, implements internal
 * behavior
 */
public class BaseActivity extends QpDroidFragmentActivity implements View.OnTouchListener {
    private static final String TAG = BaseActivity.class.getName();

    /**
     * Request code passed to requestPermissions in getPermissions; the system reports the outcome
     * to onRequestPermissionsResult with this same code.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    /**
     * Process-wide helper holding the activity registry and the online-mode flag that
     * showNetworkErrorLayout checks.
     */
    protected ApplicationHelper helper = ApplicationHelper.getInstance();

    /**
     * Not assigned in this class; initializeDependencyInjector, which runs before the layout is
     * set, is the hook where a subclass can build it.
     */
    protected ActivityComponent mActivityComponent;

    // ************ framework code start **************//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The injection hook runs before any view exists, ButterKnife.bind
        // needs the content view already set to find bound views, and initToolbar runs last so
        // overrides can use the bound views.
        super.onCreate(savedInstanceState);
        initializeDependencyInjector();
        // Activities are registered by simple class name, so two live instances of one class share
        // a single key. onDestroy removes that key only when this instance holds it.
        helper.addActivity(getClass().getSimpleName(), this);
        // getLayoutView returns 0 in this class, so every subclass that reaches this line must
        // override it with a real layout resource.
        setContentView(getLayoutView());
        ButterKnife.bind(this);
        initToolbar();
    }

    protected int getActionBarCustomViewId() {
        return R.layout.action_bar_header;
    }

    /**
     * Returns null when the activity has no action bar; otherwise it returns whatever custom view
     * setActionBarLayout installed, which may itself be null.
     */
    protected View getActionBarCustomView() {
        return getActionBar() != null ? getActionBar().getCustomView() : null;
    }

    protected boolean showTitle() {
        return true;
    }

    /**
     * Installs a header layout as the action bar's custom view and hides the home icon. The view
     * is inflated without a parent, so the MATCH_PARENT params given to setCustomView are what
     * make it fill the bar. Does nothing when there is no action bar.
     */
    public void setActionBarLayout(int layoutId) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // 设置actionBar布局
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(layoutId, null);
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(v, layout);
        }
    }

    @Override
    protected void onDestroy() {
        if (helper.getActivities().get(getClass().getSimpleName()) == this) {
            helper.remove(getClass().getSimpleName());
        }
        super.onDestroy();
    }

    /**
     * Has the public single-View signature that an android:onClick attribute needs; it only
     * finishes this activity.
     */
    public void topLeftClick(final View view) {
        this.finish();
    }

    protected void hideTopLeftBtn() {
        View view = findViewById(R.id.header_left_back_layout);
        if (view != null) {
            // INVISIBLE rather than GONE, so the back area keeps its space and the rest of the
            // header does not shift.
            view.setVisibility(View.INVISIBLE);
        }
    }

    protected void showTopLeftTextButton(int txtId) {
        TextView button = (TextView) findViewById(R.id.top_left_value);
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            // A txtId of 0 shows the button but keeps its current text.
            if (txtId != 0) {
                button.setText(txtId);
            }
        }
    }

    @Override
    public void setTitle(int resourceId) {
        // Resolves the string and routes it through the CharSequence overload below.
        setTitle(getString(resourceId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Titles go into the custom header's title_value view, not the platform title. Without an
        // action bar, a custom view or that TextView, the call does nothing.
        if (getActionBar() != null && getActionBar().getCustomView() != null) {
            TextView textView = (TextView) getActionBar().getCustomView().findViewById(R.id.title_value);
            if (textView != null) {
                textView.setText(title);
            }
        }
    }

    /**
     * Empty click handler for the right-hand header button; subclasses override it and
     * topRightTwoClick to react.
     */
    public void topRightClick(final View view) {
    }

    public void topRightTwoClick(View view) {
    }

    /**
     * Makes the header's top_right_btn visible. Null or empty text keeps the current label, and a
     * drawable id of 0 keeps the current background, which is how the two overloads below skip one
     * of them.
     */
    protected void showTopRightButton(String text, int drawableResourceId) {
        if (getActionBar() != null) {
            Button button = (Button) getActionBar().getCustomView().findViewById(R.id.top_right_btn);
            if (button != null) {
                button.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(text)) {
                    button.setText(text);
                }
                if (drawableResourceId != 0) {
                    button.setBackgroundResource(drawableResourceId);
                }
            }
        }
    }

    protected void showTopRightButton(int drawableResourceId) {
        showTopRightButton(null, drawableResourceId);
    }

    protected void showTopRightTextButton(int textId) {
        showTopRightButton(getString(textId), 0);
    }

    /**
     * Same as showTopRightButton, but for the second right-hand button and with a background
     * drawable only.
     */
    protected void showTopRightTwoButton(int drawableResourceId) {
        if (getActionBar() != null) {
            Button button = (Button) getActionBar().getCustomView().findViewById(R.id.top_right_two_btn);
            if (button != null) {
                button.setVisibility(View.VISIBLE);
                if (drawableResourceId != 0) {
                    button.setBackgroundResource(drawableResourceId);
                }
            }
        }
    }

    @Override
    protected void handleRpcException(final RpcException e) {
        // Picks the toast text by precedence: the exception description, then its message, then
        // the generic error_remote string. For example, an empty description with message "E100"
        // logs and toasts "E100".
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
    protected void handleUnknownException(final Exception e) {
        // After the framework's own handling, a JSONException cause shows error_remote. Otherwise
        // an empty message logs and shows error_unknow, while a non-empty message is only logged
        // and shows no toast.
        super.handleUnknownException(e);
        if (e.getCause() instanceof JSONException) {
            makeToast(R.string.error_remote);
        } else {
            String message = e.getMessage();
            if (!StringUtils.isNotEmpty(message)) {
                LogUtils.e(TAG, message);
                makeToast(R.string.error_unknow);
            } else {
                LogUtils.e(TAG, message);
            }
        }
    }

    @Override
    protected void handleRemoteServerException(final RemoteServerException e) {
        // A non-empty server message is logged and shown as is; an empty one falls back to
        // error_remote.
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
    protected void handleLogonTimeoutException(AsyncWorker<?> lastWorker) {
        super.handleLogonTimeoutException(lastWorker);
    }

    @Override
    protected Dialog showAsyncProgressDialog() {
        // Supplies the app's own loading dialog for the framework to display during async work.
        return new LoadingProgressDialog(this);
    }

    @Override
    protected void showNetworkUnavailableTip(NetworkException e) {
        // Network-unavailable and timeout tips both go to showNetworkErrorLayout, which decides by
        // the exception's cause.
        showNetworkErrorLayout(e);
    }

    @Override
    protected void showRequestTimeoutTip(NetworkException e) {
        showNetworkErrorLayout(e);
    }

    /**
     * Checks the cause in order. Socket timeout and JSON parse failures toast a specific message,
     * while interruptions and nested RPC failures are only logged. Any other cause toasts
     * error_network only when the helper reports it is not in online mode.
     */
    protected void showNetworkErrorLayout(final NetworkException e) {
        if (e.getCause() instanceof SocketTimeoutException) {
            makeToast(R.string.error_socket_timeout);
        } else if (e.getCause() instanceof JSONException) {
            makeToast(R.string.error_remote);
        } else if (e.getCause() instanceof InterruptedException) {
            LogUtils.e(TAG, e.getMessage());
        } else if (e.getCause() instanceof RpcException) {
            LogUtils.e(TAG, e.getMessage());
        } else {
            if (!helper.isOnlineMode()) {
                makeToast(R.string.error_network);
            }
        }
    }

    protected void refreshData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so Umeng can track each activity's visible session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void reloginSuccessful() {
    }

    @Override
    public void makeToast(int resId) {
        super.makeToast(resId);
    }

    /**
     * android系统设置文字的大小和是否跟随系统，此app不跟随系统
     */
    @Override
    public Resources getResources() {
        // Every lookup pushes a freshly defaulted Configuration into the shared Resources before
        // returning them. As a result, a system setting such as a larger font scale is replaced by
        // the default scale of 1 wherever this activity reads resources.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Created lazily on the first touch event and released on ACTION_UP by recycleVelocityTracker.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Measured in pixels per second, because getScrollVelocity computes velocity in 1000 ms units.
     */
    private static final int XSPEED_MIN = 200;
    /**
     * Minimum rightward travel in pixels between ACTION_DOWN and a move event.
     */
    private static final int XDISTANCE_MIN = 150;
    /**
     * Raw screen X positions, so the distance does not depend on which view received the touch.
     */
    private float xDown;
    private float xMove;

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event, ACTION_DOWN included, is fed to the tracker so the velocity covers the
        // whole gesture.
        createVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                xMove = event.getRawX();
                // Example: a down at x=100 and a move at x=320 give distanceX 220, which is over
                // 150; if the absolute horizontal speed is 450 px/s (over 200), the activity
                // finishes. A leftward swipe gives a negative distance and never finishes,
                // whatever its speed.
                int distanceX = (int) (xMove - xDown);
                // 判断手势活动状态
                int xSpeed = getScrollVelocity();
                if (distanceX > XDISTANCE_MIN && xSpeed > XSPEED_MIN) {
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        // Returning true consumes ACTION_DOWN, which Android requires before this view receives
        // the following MOVE and UP events.
        return true;
    }

    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * Units of 1000 give pixels per second. The absolute value drops direction, which the distance
     * check in onTouch supplies instead.
     */
    private int getScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

    /**
     * Adds a transparent full-screen LinearLayout on top of the current content, with this
     * activity as its touch listener, so a rightward swipe anywhere closes the screen. Because
     * onTouch consumes every event, views underneath receive no touches through this overlay.
     */
    public void addBackGestureToView() {
        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setOnTouchListener(this);
        addContentView(ll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void appWillQuit() {
        super.appWillQuit();
    }

    /**
     * Collects missing permissions into one batch and requests them together with
     * SDK_PERMISSION_REQUEST. Below Android M it does nothing, since permissions there are granted
     * at install.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void getPermissions() {
        String permissionInfo = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // Storage and phone-state permissions go through addPermission, which queues them only
            // when they are not granted and no rationale is due. Location above is queued whenever
            // it is not granted.
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            // An empty list means there is nothing to ask for, so no system dialog is shown.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Returns false only after adding an ungranted permission to the list. It returns true and
     * adds nothing both when the permission is already granted and when
     * shouldShowRequestPermissionRationale is true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {// 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty hook called from onCreate before setContentView.
     */
    protected void initializeDependencyInjector() {

    }

    /**
     * @return 获取主题的 colorPrimary 颜色
     */
    public int getColorPrimary() {
        // resolveAttribute with resolveRefs set to true follows references, so data holds the
        // final colour value of the theme's colorPrimary.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    /**
     * @param resId color value 获取颜色兼容性处理
     * @return
     */
    public int getCompactColor(@ColorRes int resId) {
        // Ids of 0 or below are rejected up front. The returned colour is read through
        // getResources, so the default configuration applied there is in effect.
        if (resId <= 0) {
            throw new IllegalArgumentException("resource id can not be less 0");
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int color = getColor(resId);
        }
        return getResources().getColor(resId);
    }

    /**
     * 本地需要消费请继承这个方法
     */
    protected void initToolbar() {
    }

    /**
     * Hands a subclass's toolbar to ToolbarUtils for the shared setup.
     */
    protected void initToolbar(Toolbar toolbar) {
        ToolbarUtils.initToolbar(toolbar, this);
    }

    @LayoutRes
    protected int getLayoutView() {
        return 0;
    }
// *************framework code end ****************//
}
