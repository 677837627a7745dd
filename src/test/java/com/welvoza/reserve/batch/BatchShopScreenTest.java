/*
 * Drives the running app through the batch shop screens under Robolectric at a fixed screen size.
 * Each test signs in from first launch, opens 第一食堂 from the home list, taps and types as a user
 * would, then checks the cart, the submit-order pager and the result piece. A new RunningApp is
 * made before each test and closed after it, so no app state carries from one test to the next.
 * The buffet test edits the server's record for shop 101 before signing in.
 */
package com.welvoza.reserve.batch;

import static com.welvoza.reserve.RunningApp.settle;
import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.batch.ui.BatchSubmitOrderPager;
import com.welvoza.reserve.batch_buffet.reserve_result.BatchBuffetReseveResultPiece;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The batch shop from the home list: a cart of two meals, submitted, and the result screen; a quantity typed; a buffet booked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BatchShopScreenTest {
    /**
     * The app for the current test: start creates it and close releases it.
     */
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
    public void aCartOfTwoMealsIsSubmittedAndTheResultShowsBoth() throws Exception {
        app.signInFromFirstLaunch();
        app.clickText("第一食堂");

        app.click(R.id.tv_time_tomorrow);
        app.click(R.id.iv_item_foods_list_add);
        RecyclerView mealTypes = (RecyclerView) app.find(R.id.recycler_shop_home_booking_type);
        // Scrolling to the second meal type and then settling lets its row be laid out, so
        // clickText can find 午餐.
        mealTypes.scrollToPosition(1);
        settle();
        app.clickText("午餐");
        app.click(R.id.iv_item_foods_list_add);
        // One item for tomorrow and one for 午餐 make the cart amount contain 2.
        assertTrue(app.text(R.id.tv_shop_car_amount).contains("2"));

        app.click(R.id.btn_shop_car_sure_order);
        assertTrue(top() instanceof BatchSubmitOrderPager);
        assertTrue(app.shows("预订单 2"));

        app.click(R.id.btn_submit_order_sure);
        assertTrue(top() instanceof BatchBuffetReseveResultPiece);
        assertTrue(app.shows("下单成功"));
        assertTrue(app.shows("共2单"));
        assertTrue(app.shows("午餐"));
    }

    @Test
    public void aQuantityTypedOnTheKeypadIsTheCartsCount() throws Exception {
        app.signInFromFirstLaunch();
        app.clickText("第一食堂");
        app.click(R.id.tv_time_tomorrow);

        app.click(R.id.tv_item_foods_list_num);
        app.clickText("3");
        app.clickText("确定");
        assertEquals("3", app.text(R.id.tv_shop_car_foods_count));
    }

    @Test
    public void aBuffetMealBookedFromTheDateListIsOrdered() throws Exception {
        // The server state is changed before sign-in, so the app reads shopScene 2 for shop 101
        // when it loads shops.
        app.server.state().find("shops", "shopId", "101").addProperty("shopScene", "2");
        app.signInFromFirstLaunch();
        app.clickText("第一食堂");
        app.click(R.id.piece_main_top_tab_batch_buffet);

        RecyclerView days = (RecyclerView) app.find(R.id.pager_batch_buffet_meal_recycler);
        days.scrollToPosition(1);
        settle();
        // Rows in the list can carry this add view, so shown takes the first visible one in child
        // order, and performClick taps it directly.
        shown(days, R.id.item_batch_buffet_date_meal_add).performClick();
        settle();
        app.click(R.id.btn_shop_car_sure_order);
        // The test waits for the result piece rather than asserting at once, so it does not depend
        // on when the submit finishes.
        RunningApp.await(() -> top() instanceof BatchBuffetReseveResultPiece);
        assertTrue(app.shows("下单成功"));
        assertTrue(app.shows("共1单"));
    }

    /** The first shown view with this id under the view. */
    private static View shown(View view, int id) {
        // A hidden view ends the search along its branch, children included, and a view with the
        // id is returned only when it is visible. Other views pass on to a depth-first walk of
        // their children.
        if (view.getVisibility() != View.VISIBLE || view.getId() == id) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        // For a view that is not a group, the instanceof check fails at once, so a visible leaf
        // without the id gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
