/*
 * Walks a shop's cart to SubmitOrderPager and then to PayOrderPager on a RunningApp created for
 * each test. It checks the page shown at each step and the newest order in the server state.
 * submitALunchDishOfTheFirstShop is the shared path for the lunch-dish tests, while the first test
 * takes the same route without choosing lunch.
 */
package com.welvoza.reserve.order_pager.submit_order;

import static com.welvoza.reserve.RunningApp.settle;
import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.cabinet.ui.ChooseCabinetPiece;
import com.welvoza.reserve.order_pager.ui.OrderPayResultPager;
import com.welvoza.reserve.order_pager.ui.submit_order.PayOrderPager;
import com.welvoza.reserve.order_pager.ui.submit_order.SubmitOrderPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A shop's cart submitted as an order and paid through PayOrderPager, against the canteen stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SubmitOrderScreenTest {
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
    public void theCartIsSubmittedAndAnAlipayPaymentStaysUnpaidAndSaysSo() throws Exception {
        app.signInFromFirstLaunch();
        ((RecyclerView) app.find(R.id.recycler_view)).getChildAt(0).performClick();
        settle();
        app.click(R.id.tv_time_tomorrow);
        app.click(R.id.iv_item_foods_list_add);
        app.click(R.id.btn_shop_car_sure_order);
        assertTrue(top() instanceof SubmitOrderPager);
        // The first dish for tomorrow costs ￥1.50, which the server stores as 150 below.
        assertEquals("￥1.50", app.text(R.id.tv_submit_order_pay_amount));

        app.click(R.id.btn_submit_order_sure);
        assertTrue(top() instanceof PayOrderPager);
        app.clickText("支付宝");
        app.click(R.id.iv_pay_order_confirm);

        assertTrue(top() instanceof OrderPayResultPager);
        // The Alipay payment is not completed, so the result page reports 支付失败 (payment failed)
        // and the order keeps allStatus 1.
        assertTrue(app.shows("支付失败"));
        assertFalse(app.shows("去直播"));
        JsonObject order = newest();
        assertEquals(150, order.get("totalPayAmount").getAsInt());
        assertEquals(1, order.get("allStatus").getAsInt());
    }

    @Test
    public void aLunchDishIsPricedFromTheMenuAndTheSeededCouponTakesItsShareOff() throws Exception {
        submitALunchDishOfTheFirstShop();
        // The page shows ￥10.00, matching a totalPayAmount of 1000, with 200 stored as the order's
        // discount.
        assertEquals("￥10.00", app.text(R.id.tv_submit_order_pay_amount));

        app.click(R.id.btn_submit_order_sure);
        assertTrue(top() instanceof PayOrderPager);
        assertEquals(1000, newest().get("totalPayAmount").getAsInt());
        assertEquals(200, newest().get("orderDiscountAmount").getAsInt());
    }

    @Test
    public void aCabinetUnderMaintenanceCannotBeChosen() throws Exception {
        JsonObject shop = app.server.state().find("shops", "shopId", "101");
        // Shop 101 gets the cabinet option before the pages load, so 餐柜 can be chosen as the way
        // to take the food.
        shop.addProperty("sideboardEnable", true);
        shop.addProperty("takeFoodWay", "1,2,3,4");
        submitALunchDishOfTheFirstShop();
        app.click(R.id.cl_submit_order_get_food_type);
        app.clickText("餐柜");
        app.click(R.id.cl_submit_order_get_food_time);
        assertTrue(top() instanceof ChooseCabinetPiece);

        // 2号餐柜 is seeded under maintenance, shown greyed out.
        app.clickText("2号餐柜");
        // visibleText finds the cabinet's label, which is still not selected after the click.
        assertFalse(RunningApp.visibleText(top().getView(), "2号餐柜").isSelected());
    }

    /** Signs in, and takes one of the first shop's lunch dishes for tomorrow to the order page. */
    private void submitALunchDishOfTheFirstShop() throws Exception {
        app.signInFromFirstLaunch();
        ((RecyclerView) app.find(R.id.recycler_view)).getChildAt(0).performClick();
        settle();
        app.click(R.id.tv_time_tomorrow);
        ((RecyclerView) app.find(R.id.recycler_shop_home_booking_type)).scrollToPosition(1);
        settle();
        app.clickText("午餐");
        app.click(R.id.iv_item_foods_list_add);
        app.click(R.id.btn_shop_car_sure_order);
    }

    private JsonObject newest() {
        // Orders are appended to the list, so the last one is the newest; the result is null if
        // the list is empty.
        JsonObject last = null;
        for (JsonElement e : app.server.state().list("orders")) {
            last = e.getAsJsonObject();
        }
        return last;
    }
}
