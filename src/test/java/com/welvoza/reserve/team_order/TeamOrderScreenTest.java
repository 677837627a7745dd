/*
 * Drives the running app through team ordering from the home tab under Robolectric, with a fixed
 * screen size so the views it clicks are laid out. A member is first given a balance in the
 * server's state, then the test signs in from first launch. It picks a dish for tomorrow, selects
 * two members of the evening shift, and submits and pays. It then opens the records, cancels the
 * order once, and tries to cancel it again. Each step checks the top piece or the shown text, and
 * the cancel is also checked in the server's stored order status.
 */
package com.welvoza.reserve.team_order;

import static com.welvoza.reserve.RunningApp.settle;
import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;


import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.team_order.order_record.TeamOrderRecordPiece;
import com.welvoza.reserve.team_order.submit_result.SubmitTeamOrderResultPiece;
import com.welvoza.reserve.team_order.submit_team_order.SubmitTeamOrderPiece;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Team ordering from the home tab's "班组订餐": a dish for two members of a shift, paid, its result,
 * then the order records, where it is cancelled once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TeamOrderScreenTest {
    private RunningApp app;

    @Before
    public void start() throws Exception {
        // A fresh app, with its own server, for each test, so no state from the balance change or
        // the order carries over.
        app = new RunningApp();
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void twoMembersAreOrderedForThenTheRecordIsCancelled() throws Exception {
        // Enough for two of 团餐中心's ￥20.00 set meals each.
        app.server.state().find("teamMembers", "userCode", "wangwu").addProperty("cashBalance", 5000);
        // The balance change above is made before sign-in, so the app reads it on its first load.
        app.signInFromFirstLaunch();
        app.clickText("班组订餐");
        // The page opens asynchronously, so the test waits until it is on top before it settles.
        RunningApp.await(() -> top() instanceof TeamOrderPiece);
        settle();
        // Counts the pieces in the box and not only the top one, so a team page opened twice would
        // also fail the test.
        assertEquals("one team page, of the group's shops", 1,
                AppContext.box.getPieces().stream().filter(piece -> piece instanceof TeamOrderPiece).count());
        // Picks tomorrow, adds the first listed dish, and confirms the cart, which leads to the
        // member picker.
        app.click(R.id.tv_time_tomorrow);
        app.click(R.id.iv_item_foods_list_add);
        app.click(R.id.btn_shop_car_sure_order);

        // The evening shift's members: 王五 and 赵六.
        View eveningShift = RunningApp.visibleText(app.find(R.id.piece_team_select_user_structure_content), "晚班");
        ((View) eveningShift.getParent()).findViewById(R.id.item_structure_content_subordinate_layout).performClick();
        // The shift's members are laid out only after its subordinate row is expanded, so the view
        // must settle before their names can be clicked.
        settle();
        app.clickText("王五");
        app.clickText("赵六");
        // The confirm hint counts the selected members, so two picks read "2人".
        assertTrue(app.text(R.id.piece_team_select_user_confirm_layout_hint).contains("2人"));
        app.click(R.id.piece_team_select_user_confirm);
        assertTrue(top() instanceof SubmitTeamOrderPiece);
        assertTrue(app.shows("共计2人"));

        app.click(R.id.btn_submit_order_sure);
        // The submit asks for confirmation in a dialog; its positive button sends the order and
        // the payment.
        app.click(R.id.extensible_dialog_positive_button);
        assertTrue(top() instanceof SubmitTeamOrderResultPiece);
        assertTrue(app.shows("预订单全部支付成功"));
        // Leaves the result page; the team page is then opened again from its text, so the records
        // are reached the same way a user would reach them.
        app.click(R.id.piece_submit_team_order_result_main_right_button);

        app.clickText("班组订餐");
        app.click(R.id.tv_navigation_right);
        assertTrue(top() instanceof TeamOrderRecordPiece);
        // Both members' orders succeeded and none failed, as in the result page above.
        assertTrue(app.shows("成功2  失败0"));
        assertTrue(app.shows("已支付"));
        app.click(R.id.item_team_order_record_cancel);
        app.click(R.id.extensible_dialog_positive_button);
        assertTrue(app.shows("已取消"));
        // Checks the server's own state as well as the screen: the stored order status is 3 after
        // the cancel.
        assertEquals(3, app.server.state().list("teamOrders").get(0).getAsJsonObject().get("orderStatus").getAsInt());

        // Cancelling it again is refused.
        app.click(R.id.item_team_order_record_cancel);
        // The second cancel is refused by the server, and its toast appears only after the earlier
        // success toast has gone, hence the await and not a direct check.
        app.click(R.id.extensible_dialog_positive_button);
        // Its toast shows once the 取消成功 one is gone.
        RunningApp.await(() -> app.shows("订单已取消"));
    }
}
