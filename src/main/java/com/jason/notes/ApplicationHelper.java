/*
 * Acts as the app's single shared helper, created eagerly, reached through getInstance and
 * extending the core ApplicationHelper. setApplication must run before anything else: it builds
 * the preference and persistent cookie stores, hands the cookie store to DefaultRemoteServiceCall,
 * configures the global ImageLoader, records the screen size and reads the device identifiers.
 * Until it runs, getPreferences and getCookieStore return null. The version code and first-bind
 * flags go through the preference store, while the session, Wi-Fi values and activity registry
 * live only in memory for the life of the process.
 */
package com.jason.notes;

import android.annotation.SuppressLint;

import com.jason.core.android.rpc.DefaultRemoteServiceCall;
import com.jason.core.android.utils.AndroidUtils;
import com.jason.core.android.utils.ApplicationUtils;
import com.jason.notes.activity.BaseActivity;
import com.jason.notes.injector.component.AppComponent;
import com.jason.notes.services.PersistentCookieStore;
import com.jason.notes.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApplicationHelper extends com.jason.core.android.lang.ApplicationHelper {
    private static final String TAG = ApplicationHelper.class.getName();
    private static final Map<String, String> CHANNEL_VALUES = new HashMap<String, String>();
    private String session;
    private String imei = "";

    static {
        CHANNEL_VALUES.put("qipai", "1");
    }


    public int getScreenHeight() {
        return screenHeight;
    }

    private int screenHeight;

    private static ApplicationHelper helper = new ApplicationHelper();

    private ApplicationPreference preferences;
    private PersistentCookieStore cookieStore;
    private AppComponent mAppComponent;
    private HashMap<String, BaseActivity> activities = new HashMap<String, BaseActivity>();

    private ApplicationHelper() {
    }

    public static ApplicationHelper getInstance() {
        return helper;
    }

    public AppComponent getmAppComponent() {
        return mAppComponent;
    }

    @Override
    public void setApplication(android.app.Application application) {
        // Runs first, because the steps below read the context field inherited from the
        // superclass.
        super.setApplication(application);
        preferences = new ApplicationPreference(context);
        cookieStore = new PersistentCookieStore(context);
        // Stored in a static field so that remote service calls share this same persistent cookie
        // store.
        DefaultRemoteServiceCall.cookieStore = cookieStore;

        // ImageLoader
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true).cacheOnDisk(true).build();
        // Loader threads run at NORM_PRIORITY - 2, which is 3. LIFO makes the newest request load
        // first, and only one decoded size per image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                application).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .defaultDisplayImageOptions(defaultOptions).build();
        ImageLoader.getInstance().init(config);

        // 获取屏幕高宽
        AndroidUtils.getDisplayMetrics(context);
        setScreenWidth(AndroidUtils.getScreenSize(application).width);
        // Width goes to the superclass setter and height to this class's field; screenHeight stays
        // 0 until this line runs.
        screenHeight = AndroidUtils.getScreenSize(application).height;

        initServiceParam();
    }

    @SuppressLint("NewApi")
    protected void initServiceParam() {
        ApplicationUtils.getInstance(context);
        // imei and uuid stay empty strings until this runs.
        imei = Utils.getIMEI(context);
        uuid = Utils.getMyUUID(context);
    }

    public ApplicationPreference getPreferences() {
        return preferences;
    }

    public PersistentCookieStore getCookieStore() {
        return cookieStore;
    }


    public String getImei() {
        return imei;
    }

    @Override
    public void clearCache() {
        String userPath = getHomeFolder().getAbsolutePath() + "/cache/";
        File cacheFolder = new File(userPath);

        // Saved credentials are blanked with empty strings, not null, so the preference getters
        // then return empty text.
        preferences.setUsername("");
        preferences.setPassword("");
    }


    public HashMap<String, BaseActivity> getActivities() {
        return activities;
    }

    public void addActivity(String className, BaseActivity activity) {
        // The first activity registered under a name is kept, and a later one with the same name
        // is ignored.
        if (!activities.containsKey(className)) {
            activities.put(className, activity);
        }

    }

    public void remove(String className) {
        // Finishes the registered activity before dropping it; an unknown name does nothing.
        if (activities.containsKey(className)) {
            activities.get(className).finish();
            activities.remove(className);
        }

    }


    public String getSession() {
        return session;
    }

    public void setSession(String sessionId) {
        // Held only in memory, so the session is lost when the process ends.
        this.session = sessionId;

    }

    private int appVersionCode;
    private final String APP_VERSION_CODE_KEY = "app_version_code_key";

    public int getAppVersionCode() {
        // Reads storage on every call and defaults to 1 when nothing was saved; setApplication
        // must have run so that preferences exists.
        appVersionCode = preferences.getInt(APP_VERSION_CODE_KEY, 1);
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
        preferences.saveInt(APP_VERSION_CODE_KEY, appVersionCode);
    }


    private boolean deviceFirstBind;
    private final String DEVICE_IS_FIRST_KEY = "device_is_first_key";

    public boolean isDeviceFirstBind() {
        // Defaults to false when nothing was saved.
        deviceFirstBind = preferences.getBoolean(DEVICE_IS_FIRST_KEY, false);
        return deviceFirstBind;
    }

    public void setDeviceFirstBind(boolean deviceFirstBind) {
        this.deviceFirstBind = deviceFirstBind;
        preferences.saveBoolean(DEVICE_IS_FIRST_KEY, deviceFirstBind);
    }

    private String currentWifiSSID;

    public String getCurrentWifiSSID() {
        return currentWifiSSID;
    }

    public void setCurrentWifiSSID(String currentWifiSSID) {
        this.currentWifiSSID = currentWifiSSID;
    }

    private String currentWifiMacAddress;

    public String getCurrentWifiMacAddress() {
        return currentWifiMacAddress;
    }

    public void setCurrentWifiMacAddress(String currentWifiMacAddress) {
        this.currentWifiMacAddress = currentWifiMacAddress;
    }

    private String uuid = "";

    @Override
    public String getUuid() {
        return uuid;
    }

}
