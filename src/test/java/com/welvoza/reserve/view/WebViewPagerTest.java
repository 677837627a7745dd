/*
 * Adds a WebViewPager for a URL to a GuiBox on a Robolectric activity and checks, through the
 * WebView's shadow, that the URL it was given is the one loaded.
 */
package com.welvoza.reserve.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.welvoza.reserve.R;
import com.syvotro.android.block.gui.GuiBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewPagerTest {

    @Test
    public void opensItsUrlInTheWebView() {
        // A bare activity is set up so that the box has a real view to add the pager to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout surface = new FrameLayout(activity);
        activity.setContentView(surface);
        GuiBox box = new GuiBox(surface);
        WebViewPager pager = new WebViewPager("https://portal.example/other/privacy.html");

        // Adding the pager to the box builds its view and starts the load, so the WebView can be
        // found right after.
        box.add(pager);

        WebView webView = pager.getView().findViewById(R.id.web_view);
        assertEquals("https://portal.example/other/privacy.html", shadowOf(webView).getLastLoadedUrl());
    }
}
