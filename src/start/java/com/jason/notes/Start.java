/*
 * Boots the app in Robolectric, finds the manifest's launcher activity, runs it through setup and
 * prints a depth-first dump of the visible text on its window.
 */
package com.jason.notes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host: Robolectric creates the Application named in the
 * manifest, this opens the manifest's launcher activity and prints the texts its screen shows.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line then
        // fails.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume so the layout exists before
        // it is printed.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(context.getClass().getSimpleName() + " started, screen " + launcher.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here also skips the child loop, so a hidden or gone group hides its whole
        // subtree from the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field shows its hint instead; a view with neither prints nothing, but any
            // children are still walked below.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            String kind = view instanceof EditText ? "[输入] " : view instanceof Button ? "[按钮] " : "";
            if (text != null && text.length() > 0) {
                System.out.println("  " + kind + text + (view.isEnabled() ? "" : " (不可用)"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
