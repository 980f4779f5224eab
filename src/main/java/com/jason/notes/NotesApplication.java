package com.jason.notes;

import android.app.Application;

/**
 * The start of the app, named in the manifest.
 */
public class NotesApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationHelper.getInstance().setApplication(this);
    }
}
