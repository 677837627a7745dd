/*
 * Drives meal reporting in the running app. It opens the home module, makes the module's web page
 * fail so DinnerOfferPiece opens, and picks a date two days ahead in the DatePicker. It then
 * checks the second meal row, submits, opens the records from the navigation bar and looks for the
 * reported meal. pageNotFound and picker reach into the WebView's client and the view tree,
 * because these steps have no plain id to click.
 */
package com.welvoza.reserve.dinner_offer;

import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.dinner_offer.ui.DinnerOfferPiece;
import com.welvoza.reserve.home_pager.HomeModules;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

/** Meal reporting from the home tab's 报餐 module, then its records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MealReportScreenTest {
    private RunningApp app;

    @Before
    public void start() throws Exception {
        app = new RunningApp();
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aMealReportedAheadIsInTheRecords() throws Exception {
        app.signInFromFirstLaunch();
        HomeModules.open(app, "报餐");
        // The stand-in serves no web pages: the module's page fails to load and the native screen opens.
        pageNotFound((WebView) app.find(R.id.web_view));
        assertTrue(top() instanceof DinnerOfferPiece);

        // Tapping the time row brings up the date picker that picker searches for.
        app.click(R.id.time_layout);
        // Two days ahead: reporting closes 12 hours before the meal starts.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Calendar months count from zero, and so does the month argument of
        // DatePicker.updateDate, so get(Calendar.MONTH) passes straight through.
        picker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        app.clickText("确定");
        RecyclerView meals = (RecyclerView) app.find(R.id.recycler_shop_home_booking_type);
        ((CheckBox) meals.getChildAt(1).findViewById(R.id.checkbox)).setChecked(true);
        app.click(R.id.submit);
        app.click(R.id.go_on);

        // The right navigation button opens the report records, where the new row is expected.
        app.click(R.id.tv_navigation_right);
        assertTrue(app.shows("午餐"));
        assertTrue(app.shows("已报未用餐"));
    }

    private static void pageNotFound(WebView web) throws Exception {
        // A minimal request that gives the WebView's current URL as a main-frame GET without
        // redirect or gesture, so the client treats the failure as the page's own.
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(web.getUrl()); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // Calls the app's client error callback directly with a 404 response that has no headers
        // or body, then settles so the resulting screen change runs.
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, request,
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        RunningApp.settle();
    }

    private DatePicker picker() {
        // Searches the whole view tree under the activity window's decor view.
        return find((ViewGroup) app.activity().getWindow().getDecorView());
    }

    private static DatePicker find(ViewGroup group) {
        // Depth-first in child order, returning the first DatePicker found or null; the group
        // passed in is not tested itself.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof DatePicker) {
                return (DatePicker) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                DatePicker found = find((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
