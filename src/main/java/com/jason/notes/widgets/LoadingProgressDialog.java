package com.jason.notes.widgets;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The small progress dialog shown while a task runs.
 */
public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog(Context context) {
        super(context);
        setMessage("加载中...");
        // Back cannot dismiss it, so whoever shows it must dismiss it when the task ends.
        setCancelable(false);
    }
}
