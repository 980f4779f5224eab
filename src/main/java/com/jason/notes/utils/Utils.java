package com.jason.notes.utils;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.jason.core.android.app.QpPreference;
import com.jason.core.android.log.LogUtils;
import com.jason.core.android.utils.StringUtils;

import java.io.File;
import java.util.UUID;

public class Utils {
    private static final String TAG = Utils.class.getName();
    private static final String UUID_KEY = "my_uuid_key";

    /**
     * @return the device id, or "" when the system does not give it to the app
     */
    public static String getIMEI(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without the phone-state permission getDeviceId throws SecurityException, which is
            // logged and gives "".
            return StringUtils.parseEmpty(manager.getDeviceId());
        } catch (SecurityException e) {
            LogUtils.e(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * @return this installation's UUID, made on the first call and kept in the preferences
     */
    public static String getMyUUID(Context context) {
        QpPreference preference = new QpPreference(context);
        String uuid = preference.getString(UUID_KEY, null);
        // An empty stored value counts as missing and is replaced by a new UUID.
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            preference.saveString(UUID_KEY, uuid);
        }
        return uuid;
    }

    /**
     * @return a new .jpg path in the pictures folder
     */
    public static String getPictureFilePath() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the folder when missing; an existing folder is left as it is.
        folder.mkdirs();
        // Names come from the clock in milliseconds, so two calls within one millisecond return
        // the same path.
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
