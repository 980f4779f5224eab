/*
 * Contract a presenter follows: lifecycle callbacks matching its host activity, with onCreate
 * receiving that activity, plus attachView to bind the view it drives.
 */
package com.jason.notes.modules.mvp.presenters;

import android.os.Bundle;

import com.jason.notes.activity.BaseActivity;
import com.jason.notes.modules.mvp.views.View;

public interface Presenter {

    void onCreate(Bundle savedInstanceState, BaseActivity activity);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void attachView(View view);
}
