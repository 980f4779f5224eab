/*
 * Robolectric tests that the about and FAQ screens show their titles, that the FAQ screen loads
 * the page named by its intent extras, and that the header back control finishes each activity.
 */
package com.jason.notes.modules.main.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jason.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutAndFaqActivityTest {

    @Test
    public void aboutShowsItsTitleAndGoesBack() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("关于", ((TextView) activity.findViewById(R.id.title_value)).getText().toString());
        activity.findViewById(R.id.header_left_back_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void faqLoadsTheGivenPage() {
        // The page and title come in as the "url" and "title" extras, and the asserts below check
        // that both reach the screen unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class)
                .putExtra("url", "file:///android_asset/faq.html").putExtra("title", "常见问题");
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class, intent).setup().get();
        // The shadow WebView records the last URL passed to it, so this checks the load request
        // without rendering anything.
        assertEquals("file:///android_asset/faq.html", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.title_value)).getText().toString());
        activity.findViewById(R.id.header_left_back_layout).performClick();
        assertTrue(activity.isFinishing());
    }
}
