/*
 * Plays zhangsan's orders tab in MainPager on a RunningApp created fresh for each test and closed
 * after it. Tests that need unpaid or to-pick orders first add copies of the seeded order to the
 * server state through order and only then sign in. They drive the screens with clicks, and check
 * both what is shown and the allStatus the server holds afterwards through status. tab, row, list,
 * click and star reach into RecyclerViews by child position and settle after each click, so each
 * next step sees the new screen.
 */
package com.welvoza.reserve.order_pager;

import static com.welvoza.reserve.RunningApp.settle;
import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.order_comment.comment_result.CommentResultPiece;
import com.welvoza.reserve.order_pager.refund_batch.result.BatchRefundResultPiece;
import com.welvoza.reserve.order_pager.ui.CouponUsedPager;
import com.welvoza.reserve.order_pager.ui.OrderPayResultPager;
import com.welvoza.reserve.order_pager.ui.RefundDetailPager;
import com.welvoza.reserve.order_pager.ui.TakeMealQrCodeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MainPager's orders tab as zhangsan uses it, against the canteen stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OrderScreensTest {
    /**
     * Child positions of the tabs in pager_order_top_recycler, as tab clicks them.
     */
    private static final int UN_PAY = 0, UN_PICK = 1, COMPLETED = 2;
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
    public void anUnpaidOrderOfTheListIsPaidByBalance() throws Exception {
        order("7401", 1);
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_order);
        // The new copy is the only unpaid order: one item, 18.00 to pay.
        assertTrue(app.shows("共1件商品，应付 ￥18.00"));

        click(row(0), R.id.item_order_list_pay);
        app.clickText("用户余额");
        app.click(R.id.iv_pay_order_confirm);

        assertTrue(top() instanceof OrderPayResultPager);
        assertTrue(app.shows("支付成功"));
        // All of it came from the meal subsidy: its row shows and the balance row is hidden.
        assertTrue(app.shows("餐补扣款"));
        assertFalse(app.shows("余额扣款"));
        // Paying moves the order to allStatus 2, waiting to be picked.
        assertEquals(2, status("7401"));
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetail() throws Exception {
        order("7401", 1);
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_order);

        row(0).performClick();
        settle();
        assertTrue(app.shows("已下单，等待付款中"));
        app.click(R.id.btn_order_details_cancel);
        app.click(R.id.bt_exit_commit);

        assertTrue(app.shows("暂无订单"));
        // Cancelling empties the unpaid list, and the server records allStatus 5.
        assertEquals(5, status("7401"));
    }

    @Test
    public void aPaidOrderIsRefundedWithAReasonAndShowsItsRefundDetail() throws Exception {
        order("7401", 2);
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_order);
        tab(UN_PICK);

        row(0).performClick();
        settle();
        app.click(R.id.btn_order_details_refund_create);
        // The first row of the refund list, then the second reason, 退菜, which the detail page then
        // shows.
        list(R.id.rv_refund_create).getChildAt(0).performClick();
        settle();
        list(R.id.refund_reason_recycleView).getChildAt(1).performClick();
        settle();
        app.click(R.id.btn_refund_creat_submit);

        assertTrue(top() instanceof RefundDetailPager);
        assertEquals("退菜", app.text(R.id.tv_refund_detail_reason));
        assertEquals("全额退款", app.text(R.id.tv_refund_detail_type));
        // After the refund, the server records allStatus 6.
        assertEquals(6, status("7401"));
    }

    @Test
    public void twoPaidOrdersAreRefundedTogether() throws Exception {
        order("7401", 2);
        order("7402", 2);
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_order);
        tab(UN_PICK);

        // Both rows are checked for the batch refund, but a reason is chosen only on the first
        // row.
        click(row(0), R.id.item_order_list_check);
        click(row(1), R.id.item_order_list_check);
        app.click(R.id.piece_order_batch_refund);
        click(list(R.id.piece_batch_refund_recycler).getChildAt(0), R.id.item_batch_refund_refund_reason_layout);
        list(R.id.refund_reason_recycleView).getChildAt(0).performClick();
        settle();
        app.click(R.id.piece_batch_refund_refund);

        assertTrue(top() instanceof BatchRefundResultPiece);
        // Each copy of the seeded order costs 18.00, so the two refunded together total ￥36.00.
        assertEquals("￥36.00", app.text(R.id.piece_batch_refund_result_layout_total_amount));
        assertEquals(6, status("7401"));
        assertEquals(6, status("7402"));
    }

    @Test
    public void aToPickOrderShowsItsTakeMealCode() throws Exception {
        order("7401", 2);
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_order);
        tab(UN_PICK);

        click(row(0), R.id.item_order_list_qr_code);

        assertTrue(top() instanceof TakeMealQrCodeUtil);
        assertEquals("000731", app.text(R.id.take_meal_qr_code_number));
    }

    @Test
    public void aTakenOrdersDetailShowsTheCaloriesOfItsDishes() throws Exception {
        // No order is added: the first row of the completed tab is a seeded taken order.
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_order);
        tab(COMPLETED);

        row(0).performClick();
        settle();
        assertTrue(app.shows("520.0千卡"));
    }

    @Test
    public void aTakenOrderThatUsedTwoCouponsListsThemFromItsDetail() throws Exception {
        // Two discount records of 100 each for order 7301, whose detail is opened below.
        for (String name : new String[] {"满10减2", "直减1元"}) {
            JsonObject record = new JsonObject();
            record.addProperty("orderId", "7301");
            record.addProperty("discountName", name);
            record.addProperty("discountAmount", 100);
            app.server.state().list("discountRecords").add(record);
        }
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_order);
        tab(COMPLETED);

        row(0).performClick();
        settle();
        // 去看看 ("go and see") opens the coupons the order used.
        app.clickText("去看看");

        assertTrue(top() instanceof CouponUsedPager);
        assertTrue(app.shows("优惠券使用情况"));
        assertTrue(app.shows("直减1元"));
    }

    @Test
    public void aTakenOrderIsCommented() throws Exception {
        // The company's modules with interaction (44) switched on, so the comment button shows.
        app.server.state().object("switchConfig").addProperty("supplierModules", "33#34#37#29#40#42#41#44#47#46#45#50#60");
        app.signInFromFirstLaunch();
        app.click(R.id.rb_pager_main_order);
        tab(COMPLETED);

        click(row(0), R.id.item_order_list_comment);
        // The fifth star of the total rating row and of each of the four other rating rows.
        star(R.id.piece_comment_order_total_star_recycler, 0);
        for (int i = 0; i < 4; i++) {
            star(R.id.piece_comment_order_other_star_recycler, i);
        }
        app.type(R.id.piece_comment_order_et_comment, "很好吃");
        app.click(R.id.piece_comment_order_comment);

        assertTrue(top() instanceof CommentResultPiece);
        // The server stores the posted comment under order 7301.
        JsonObject comment = app.server.state().find("comments", "orderId", "7301");
        assertEquals("很好吃", comment.get("commentContent").getAsString());
    }

    /** A copy of zhangsan's seeded order, unpaid (1) or paid and waiting to be taken (2). */
    private void order(String orderId, int allStatus) {
        // deepCopy leaves the seeded order unchanged while the copy takes a new id and new
        // statuses.
        JsonObject order = app.server.state().list("orders").get(0).getAsJsonObject().deepCopy();
        order.addProperty("orderId", orderId);
        order.addProperty("allStatus", allStatus);
        order.addProperty("orderStatus", allStatus);
        // payStatus is 0 for an unpaid order (allStatus 1) and 1 for any other status.
        order.addProperty("payStatus", allStatus == 1 ? 0 : 1);
        order.addProperty("reserveRemark", "");
        order.addProperty("orderCreateTime", System.currentTimeMillis());
        // 15 * 60 * 1000 = 900000 ms, fifteen minutes from now, so the copy has not expired while
        // the test runs.
        order.addProperty("expireTime", System.currentTimeMillis() + 15 * 60 * 1000);
        app.server.state().list("orders").add(order);
    }

    private int status(String orderId) {
        // Reads the order back from the server state, so this checks what the server stored rather
        // than what the screen shows.
        return app.server.state().find("orders", "orderId", orderId).get("allStatus").getAsInt();
    }

    private void tab(int index) throws Exception {
        list(R.id.pager_order_top_recycler).getChildAt(index).performClick();
        settle();
    }

    private View row(int index) {
        // getChildAt counts the rows laid out on screen, so index 0 is the top visible row.
        return list(R.id.order_recycler).getChildAt(index);
    }

    private RecyclerView list(int id) {
        return (RecyclerView) app.find(id);
    }

    /** The fifth star of a rating row. */
    private void star(int listId, int row) throws Exception {
        RecyclerView stars = list(listId).getChildAt(row).findViewById(R.id.item_order_comment_star_recycler);
        // Index 4 is the fifth star; settle lets the click take effect before the next row is
        // rated.
        stars.getChildAt(4).findViewById(R.id.item_home_shop_star_icon).performClick();
        settle();
    }

    /**
     * Clicks the view with that id inside the given row and lets the app settle.
     */
    private static void click(View row, int id) throws Exception {
        row.findViewById(id).performClick();
        settle();
    }
}
