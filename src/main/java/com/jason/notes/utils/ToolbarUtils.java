package com.jason.notes.utils;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class ToolbarUtils {

    /**
     * Makes the toolbar the activity's action bar, with a back arrow.
     */
    public static void initToolbar(Toolbar toolbar, Activity activity) {
        // The activity must be an AppCompatActivity, or this cast throws ClassCastException.
        AppCompatActivity compatActivity = (AppCompatActivity) activity;
        compatActivity.setSupportActionBar(toolbar);
        compatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
