package com.welvoza.reserve.coupon;

import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.coupon.ui.CouponListPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The coupon row of the mine tab, against the canteen stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CouponScreenTest {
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
    public void theMineTabListsTheUsersCoupons() throws Exception {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("discountId", "8001");
        coupon.addProperty("discountName", "午餐立减券");
        coupon.addProperty("activeTimeType", 1);
        coupon.addProperty("remainTimes", "3");
        coupon.addProperty("discountContent", 0);
        coupon.addProperty("discountAmount", 200);
        coupon.addProperty("discountSuitAmount", 1000);
        coupon.addProperty("shopDinnerType", "2");
        coupon.addProperty("discountStatus", 1);
        coupon.add("discountDisableDayReqList", new JsonArray());
        JsonArray coupons = new JsonArray();
        coupons.add(coupon);
        JsonObject group = new JsonObject();
        group.addProperty("userId", "700001");
        group.addProperty("discountClassName", "午餐券");
        group.add("discountRes", coupons);
        app.server.state().list("discounts").add(group);

        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_mine);
        app.click(R.id.pager_mine_coupons_layout);

        assertTrue(top() instanceof CouponListPager);
        assertTrue(app.shows("午餐立减券"));
    }
}
