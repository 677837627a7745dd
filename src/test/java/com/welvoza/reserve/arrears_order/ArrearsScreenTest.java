/*
 * Drives the arrears and payment rows of the mine tab through RunningApp against the canteen
 * server, reading and changing the server's state directly where needed. One test re-pays the owed
 * order from its detail screen, then finds it in the payment list. The other seeds the order as
 * already paid back before sign-in and checks that its detail shows the deduction without a re-pay
 * button.
 */
package com.welvoza.reserve.arrears_order;

import static com.welvoza.reserve.RunningApp.settle;
import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.arrears_order.detail.PaymentOrderDetailPiece;
import com.welvoza.reserve.arrears_order.payment.ui.PaymentOrderListPiece;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The arrears rows of the mine tab, against the canteen stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ArrearsScreenTest {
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
    public void anArrearsOrderIsRePaidAndMovesToThePaymentList() throws Exception {
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_mine);
        app.click(R.id.pager_mine_arrears_layout);
        // The owed order is listed with its amount before any row is opened.
        assertTrue(app.shows("订单金额: 15.0"));

        list().getChildAt(0).performClick();
        // Lets the click's pending work finish so the detail piece is on top before it is checked.
        settle();
        assertTrue(top() instanceof PaymentOrderDetailPiece);
        assertEquals("余额不足", app.text(R.id.offline_order_detail_reason));
        app.click(R.id.offline_order_detail_re_pay);
        assertTrue(app.shows("暂无订单"));
        // Checks the server's own record: after re-pay, arrear 7001 has status 2, the value the
        // second test seeds for a paid-back order.
        assertEquals(2, app.server.state().find("arrears", "arreId", "7001").get("arreStatus").getAsInt());

        // Removing the detail piece returns to the mine tab, where the payment row can be clicked.
        top().remove();
        settle();
        app.click(R.id.pager_mine_payment_layout);
        assertTrue(top() instanceof PaymentOrderListPiece);
        assertTrue(app.shows("实付: ￥15.0"));
    }

    @Test
    public void anOrderPaidBackShowsItsDeductionWithoutRePay() throws Exception {
        // The server state is changed before sign-in, so the app reads the order as already paid
        // back on its first load.
        JsonObject arrear = app.server.state().find("arrears", "arreId", "7001");
        arrear.addProperty("arreStatus", 2);
        arrear.addProperty("payStatus", 1);
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_mine);
        app.click(R.id.pager_mine_payment_layout);

        list().getChildAt(0).performClick();
        settle();
        assertTrue(top() instanceof PaymentOrderDetailPiece);
        assertTrue(app.shows("扣款成功"));
        assertFalse(app.shows("重新支付"));
    }

    private RecyclerView list() {
        // The arrears list and the payment list both use this recycler id, so both tests read
        // their first row through it.
        return (RecyclerView) app.find(R.id.piece_rooms_order_content_recycler);
    }
}
