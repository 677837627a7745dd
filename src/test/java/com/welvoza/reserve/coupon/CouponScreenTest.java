/*
 * Signs in from first launch, taps the mine tab's coupon row, and checks that CouponListPager is
 * on top and shows 满10减2 from the server data.
 */
package com.welvoza.reserve.coupon;

import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertTrue;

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
    /**
     * The app for the current test: made in start, released in close.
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
    public void theMineTabListsTheUsersCoupons() throws Exception {
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_mine);
        app.click(R.id.pager_mine_coupons_layout);

        // The coupon pager must be the top screen before its text is checked.
        assertTrue(top() instanceof CouponListPager);
        assertTrue(app.shows("满10减2"));
    }
}
