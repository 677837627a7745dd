/*
 * Drives the arrears re-pay and room-order cancel use cases against a running canteen server. Each
 * use case takes a gateway, the single-thread worker and Runnable::run as its second executor, so
 * its output port is called on the worker. Because the worker runs tasks in the order they were
 * submitted, submitting an empty task and calling get() returns only once the use case's queued
 * request has finished. That makes each call synchronous for the assertions that follow it. One
 * test pays an owed order from the balance; the other cancels a reserved room order and finds it
 * among the cancelled ones.
 */
package com.welvoza.reserve.arrears_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.arrears_order.entity.PaymentOrder;
import com.welvoza.reserve.arrears_order.non_payment.NonPaymentOrderType;
import com.welvoza.reserve.arrears_order.non_payment.gateway.HttpNonPaymentOrderListGateway;
import com.welvoza.reserve.arrears_order.non_payment.interactor.GetNonPaymentOrderListUseCase;
import com.welvoza.reserve.arrears_order.non_payment.interactor.GetNonPaymentOrderOutputPort;
import com.welvoza.reserve.arrears_order.re_pay_order.gateway.HttpRePayOrderGateway;
import com.welvoza.reserve.arrears_order.re_pay_order.interactor.RePayOrderOutputPort;
import com.welvoza.reserve.arrears_order.re_pay_order.interactor.RePayOrderResponse;
import com.welvoza.reserve.arrears_order.re_pay_order.interactor.RePayOrderUseCase;
import com.welvoza.reserve.rooms.RoomsOrderType;
import com.welvoza.reserve.rooms.entity.RoomsOrder;
import com.welvoza.reserve.rooms.gateway.HttpRoomsOrderListGateway;
import com.welvoza.reserve.rooms.interactor.GetRoomsOrderListOutputPort;
import com.welvoza.reserve.rooms.interactor.GetRoomsOrderListUseCase;
import com.welvoza.reserve.rooms_host_order_detail.cancel_order.gateway.HttpCancelEntertainOrderGateway;
import com.welvoza.reserve.rooms_host_order_detail.cancel_order.interactor.CancelEntertainOrderOutputPort;
import com.welvoza.reserve.rooms_host_order_detail.cancel_order.interactor.CancelEntertainOrderUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.CanteenServer;

/** Owed orders paid back and room orders cancelled, through their use cases against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArrearsAndRoomsTest {
    private CanteenServer server;
    /**
     * It must stay single-threaded: the empty-task wait used throughout relies on tasks running
     * one at a time, in order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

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
    public void anOwedOrderIsPaidBackFromTheBalanceAndLeavesTheList() throws Exception {
        // Reads the user info twice and adds cash and supplement balances. Paying the order back
        // must lower this sum by exactly the order's total.
        int balance = StandInUser.freshInfo().cashBalance + StandInUser.freshInfo().supplementBalance;
        List<Object> owed = owed();
        assertEquals(1, owed.size());
        // The list is untyped, so the single owed entry is cast to PaymentOrder to reach its id
        // and amount.
        PaymentOrder order = (PaymentOrder) owed.get(0);
        // A one-element array lets the anonymous port hand its answer back to the test method.
        RePayOrderResponse[] answer = new RePayOrderResponse[1];

        new RePayOrderUseCase(new HttpRePayOrderGateway(), worker, Runnable::run, new RePayOrderOutputPort() {
            @Override public void startRequesting() { }
            @Override public void succeed(RePayOrderResponse response) { answer[0] = response; }
            @Override public void failed(String errorMessage) { throw new AssertionError(errorMessage); }
        }).rePay(order.arreId);
        // Blocks until the re-pay request queued on the worker has run and called the port.
        worker.submit(() -> { }).get();

        assertEquals(1, answer[0].result);
        // The paid order no longer counts as owed.
        assertEquals(0, owed().size());
        int after = StandInUser.freshInfo().cashBalance + StandInUser.freshInfo().supplementBalance;
        assertEquals(balance - order.totalPayAmount, after);
    }

    @Test
    public void aReservedRoomOrderIsCancelled() throws Exception {
        List<RoomsOrder> reserved = rooms(RoomsOrderType.Reserved);
        assertEquals(1, reserved.size());
        // The sentinel separates three outcomes: success clears it to null, a failure replaces it
        // with the message, and a missing callback leaves "no answer" for assertNull to report.
        String[] result = {"no answer"};

        new CancelEntertainOrderUseCase(new HttpCancelEntertainOrderGateway(), worker, Runnable::run, new CancelEntertainOrderOutputPort() {
            @Override public void startRequesting() { }
            @Override public void succeed() { result[0] = null; }
            @Override public void failed(String errorMessage) { result[0] = errorMessage; }
        }).cancel(reserved.get(0).entertainOrderId);
        worker.submit(() -> { }).get();

        assertNull(result[0]);
        assertEquals(0, rooms(RoomsOrderType.Reserved).size());
        // The order that was reserved is the first entry of the cancelled list.
        assertEquals(reserved.get(0).entertainOrderId, rooms(RoomsOrderType.Cancelled).get(0).entertainOrderId);
    }

    private List<Object> owed() throws Exception {
        List<Object> orders = new ArrayList<>();
        new GetNonPaymentOrderListUseCase(new HttpNonPaymentOrderListGateway(), worker, Runnable::run, new GetNonPaymentOrderOutputPort() {
            @Override public void startRequesting() { }
            // Pages are not followed; only the list delivered for this one call is collected.
            @Override public void succeed(List<Object> list, int page) { orders.addAll(list); }
            @Override public void failed(String errorMessage) { throw new AssertionError(errorMessage); }
        }).getNonPaymentOrderList(NonPaymentOrderType.NonPayRecord);
        worker.submit(() -> { }).get();
        return orders;
    }

    private List<RoomsOrder> rooms(RoomsOrderType type) throws Exception {
        List<RoomsOrder> orders = new ArrayList<>();
        new GetRoomsOrderListUseCase(new HttpRoomsOrderListGateway(), worker, Runnable::run, new GetRoomsOrderListOutputPort() {
            @Override public void startRequesting() { }
            // Collects only the list delivered for this call; the page number is ignored.
            @Override public void succeed(List<RoomsOrder> list, int currentPage) { orders.addAll(list); }
            @Override public void failed(String errorMessage) { throw new AssertionError(errorMessage); }
        }).getRoomsOrderList(type);
        worker.submit(() -> { }).get();
        return orders;
    }
}
