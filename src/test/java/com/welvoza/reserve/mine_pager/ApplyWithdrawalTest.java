package com.welvoza.reserve.mine_pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.mine_pager.cash_withdrawal.ApplyWithdrawalPiece;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.dto.CanCashoutAmountDto;
import com.syvotro.android.block.gui.GuiBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.CanteenServer;

/**
 * The withdrawal screen's amount check: a lone decimal point or an amount above the channel's
 * limit is not sent, one within it is applied for and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyWithdrawalTest {
    private CanteenServer server;

    @Before
    public void signIn() throws Exception {
        server = CanteenServer.start();
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void onlyAnAmountWithinTheChannelsLimitIsApplied() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout surface = new FrameLayout(activity);
        activity.setContentView(surface);
        GuiBox box = new GuiBox(surface);
        AppContext.box = box;
        CanCashoutAmountDto channel = new CanCashoutAmountDto();
        channel.typeIndex = 2;
        channel.canCashoutAmount = 20000;
        CanCashoutAmountDto total = new CanCashoutAmountDto();
        total.canCashoutAmount = 20000;
        ApplyWithdrawalPiece piece = new ApplyWithdrawalPiece(total, channel);
        box.add(piece);
        EditText amount = piece.getView().findViewById(R.id.request_can_cashout_amount);

        // A lone decimal point is no amount: the screen stays and nothing is sent.
        amount.setText(".");
        piece.getView().findViewById(R.id.item_apply_cashout_confirm).performClick();
        assertTrue(box.getPieces().contains(piece));

        amount.setText("200.01");
        piece.getView().findViewById(R.id.item_apply_cashout_confirm).performClick();
        // A request would be on its way now; give it the time one takes.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.state().list("cashouts").size());
        assertTrue(box.getPieces().contains(piece));

        amount.setText("200");
        piece.getView().findViewById(R.id.item_apply_cashout_confirm).performClick();
        StandInUser.waitFor(() -> !box.getPieces().contains(piece));
        assertEquals(0, StandInUser.freshInfo().cashBalance);
        assertFalse(box.getPieces().contains(piece));
    }
}
