/*
 * Builds and immediately shows an AlertDialog with a message and one or two buttons, returning the
 * dialog already on screen.
 */
package com.jason.notes.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;

public class AlertUtils {

    /**
     * positive and negative are string resource ids used as the button labels.
     */
    public static AlertDialog alert(Activity activity, String message, int positive, int negative,
                                    OnClickListener positiveListener, OnClickListener negativeListener) {
        return new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener).show();
    }

    public static AlertDialog alert(Activity activity, String message, int positive, OnClickListener positiveListener) {
        return new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(positive, positiveListener).show();
    }
}
