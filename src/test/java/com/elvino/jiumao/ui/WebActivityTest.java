/*
 * Robolectric test that starts WebActivity with a url and a title extra. It checks that the web
 * view loaded exactly that url, that the header shows the title, and that the visible back view
 * finishes the activity when clicked.
 */
package com.elvino.jiumao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvino.jiumao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsTheUrlExtraUnderItsTitleAndBackCloses() {
        // The url comes from AppConfig.URLS index 1, so the load assertion compares against the
        // very value the intent carried.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", AppConfig.URLS[1])
                .putExtra("title", "旧猫隐私服务协议");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(AppConfig.URLS[1], shadowOf(webView).getLastLoadedUrl());
        assertEquals("旧猫隐私服务协议",
                ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString());

        View back = activity.findViewById(R.id.iv_header_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        // performClick runs the click listener at once on this thread, so isFinishing can be
        // asserted straight after without waiting.
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
