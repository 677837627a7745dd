/*
 * Drives MainPager's rooms and host-meal tabs on a RunningApp created for each test. It waits for
 * a tab to become visible before pressing it, then opens the first row of the shared order list.
 * Each test checks the detail shown or the cancelled status in the server state.
 */
package com.welvoza.reserve.rooms;

import static com.welvoza.reserve.RunningApp.settle;
import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.rooms_host_order_detail.ui.EntertainOrderDetailPiece;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * MainPager's room and host-meal order tabs, against the canteen stand-in. The seeded company has
 * modules 40 (rooms) and 42 (host meal) on; the host-meal tab also needs the user's entertainEnable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RoomsScreenTest {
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
    public void aRoomOrderIsCancelledFromItsDetail() throws Exception {
        app.signInFromFirstLaunch();
        pressTab(R.id.rb_pager_rooms);
        assertTrue(app.shows("牡丹厅"));

        list().getChildAt(0).performClick();
        settle();
        assertTrue(top() instanceof EntertainOrderDetailPiece);
        app.click(R.id.piece_entertain_order_detail_cancel);

        assertTrue(app.shows("取消成功"));
        // After cancelling, the seeded room order 7201 holds entertainOrderStatus -1.
        assertEquals(-1, app.server.state().find("entertainOrders", "entertainOrderId", "7201").get("entertainOrderStatus").getAsInt());
    }

    @Test
    public void theHostMealTabListsTheHostMealOrders() throws Exception {
        // Set before sign-in so that the host-meal tab is there when MainPager loads.
        app.server.state().find("users", "userCode", "zhangsan").addProperty("entertainEnable", true);
        app.signInFromFirstLaunch();
        pressTab(R.id.rb_pager_host_meal);

        assertTrue(app.shows("晚餐"));
        list().getChildAt(0).performClick();
        settle();
        assertTrue(app.shows("就餐人数"));
    }

    /** Presses the tab once MainPager shows it. */
    private void pressTab(int id) throws Exception {
        // The tab becomes visible only after MainPager has its data, so clicking at once could hit
        // a hidden view.
        RunningApp.await(() -> app.find(id).getVisibility() == View.VISIBLE);
        app.click(id);
    }

    private RecyclerView list() {
        // Both tabs list their orders in this same RecyclerView.
        return (RecyclerView) app.find(R.id.piece_rooms_order_content_recycler);
    }
}
