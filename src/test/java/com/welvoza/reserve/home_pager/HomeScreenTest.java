/*
 * Drives the whole app through the home tab with RunningApp: each test gets a fresh app, signs in
 * from the first launch, then clicks or sends touches and checks the visible text or the pager on
 * top. Server data is changed through app.server.state(). The changes made before sign-in are in
 * the first load of the home tab. The closed shop is changed after sign-in, so it shows on screen
 * only after the list is pulled to refresh.
 */
package com.welvoza.reserve.home_pager;

import static com.welvoza.reserve.RunningApp.settle;
import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.batch.ui.BatchShopHomePager;
import com.welvoza.reserve.order_pager.ui.submit_order.PayOrderPager;
import com.welvoza.reserve.setting_pager.ui.MyBalanceAcountPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab: its shop list, opened and pulled as a user does, the unpaid order it heads with, and the new home's module grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeScreenTest {
    /**
     * A new app for each test, created in start and released in close, so no screen state carries
     * between tests.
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
    public void aShopOpenedFromTheListTakesADishIntoTheCart() throws Exception {
        app.signInFromFirstLaunch();

        app.clickText("第一食堂");
        assertTrue(top() instanceof BatchShopHomePager);
        // Tomorrow's time tab is chosen before the add button is pressed. The cart badge is then
        // read as text, so one tap must give exactly "1".
        app.click(R.id.tv_time_tomorrow);
        app.click(R.id.iv_item_foods_list_add);
        assertEquals("1", app.text(R.id.tv_shop_car_foods_count));
    }

    @Test
    public void pullingTheListDownDropsAShopClosedSince() throws Exception {
        app.signInFromFirstLaunch();
        assertTrue(app.shows("第二食堂"));
        // Only the server's record of shop 102 changes here. The list already on screen keeps
        // showing the shop until it is reloaded.
        app.server.state().find("shops", "shopId", "102").addProperty("shopStatus", false);

        View list = app.find(R.id.smart_layout);
        // The drag runs 300 px downward at the list's horizontal centre: down at y=100, a move to
        // y=300 20 ms later, and up at y=400 after 40 ms. All three events share the same down
        // time.
        long now = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, 400, 0));
        // Lets the refresh request and the redraw finish before the list is checked.
        settle();
        assertTrue(app.shows("第一食堂"));
        assertFalse(app.shows("第二食堂"));
    }

    @Test
    public void anUnpaidOrderHeadsTheListAndOpensItsPayment() throws Exception {
        // Gson's deepCopy keeps the edits below off the first order, so the list gains a second
        // order rather than changing the first.
        JsonObject unpaid = app.server.state().list("orders").get(0).getAsJsonObject().deepCopy();
        unpaid.addProperty("orderId", "7399");
        unpaid.addProperty("allStatus", 1);
        // The order expires 10 * 60 * 1000 = 600000 ms after now, so it is still payable while the
        // test runs.
        unpaid.addProperty("expireTime", System.currentTimeMillis() + 10 * 60 * 1000);
        app.server.state().list("orders").add(unpaid);
        // Sign-in comes after the order is added, so the home tab's first load already holds it.
        app.signInFromFirstLaunch();

        assertTrue(app.shows("待支付￥18.0"));
        app.clickText("去支付");
        assertTrue(top() instanceof PayOrderPager);
    }

    @Test
    public void theNewHomeOpensTheRechargeModuleOfItsGrid() throws Exception {
        // The company's home style 2: the new home page with its module grid.
        app.server.state().object("mediumConfig").addProperty("reserveHomeStyle", 2);
        // The home style is set before sign-in, so the grid page is built from the changed config.
        app.signInFromFirstLaunch();

        app.clickText("账户充值");
        assertTrue(top() instanceof MyBalanceAcountPager);
    }
}
