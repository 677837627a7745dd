/*
 * Drives the order and payment use cases straight through their Http gateways against a
 * CanteenServer started fresh for each test and stopped after it, with a user signed in through
 * StandInUser. createOrder, pay and list are the shared steps. createOrder builds a one-dish order
 * and blocks on the single worker thread until the create use case has answered. pay waits on a
 * PayScreen until the pay use case calls back, and list reads the first page of one order tab the
 * same way createOrder waits. Each test then checks both what the output ports received and what
 * the server reports afterwards through list and StandInUser.freshInfo.
 */
package com.welvoza.reserve.order_pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.acount_details.gateway.HttpAcountDetailListGateway;
import com.welvoza.reserve.acount_details.interactor.AcountDetailListOutputPort;
import com.welvoza.reserve.acount_details.interactor.AcountDetailListUseCase;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.welvoza.reserve.order_pager.adapter.OrderType;
import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.welvoza.reserve.order_pager.entity.CreateOrderEntity;
import com.welvoza.reserve.order_pager.entity.OrderPayEntity;
import com.welvoza.reserve.order_pager.entity.RefundInfoEntity;
import com.welvoza.reserve.order_pager.gateway.HTTPIOrderPayGateway;
import com.welvoza.reserve.order_pager.gateway.HTTPOrderCancelGateway;
import com.welvoza.reserve.order_pager.gateway.HTTPOrderDiscountGateway;
import com.welvoza.reserve.order_pager.gateway.HttpOrderListRecordGateway;
import com.welvoza.reserve.order_pager.gateway.HttpRefundCreateGateway;
import com.welvoza.reserve.order_pager.gateway.HttpRefundDetailGateway;
import com.welvoza.reserve.order_pager.gateway.OrderListOutputPort;
import com.welvoza.reserve.order_pager.gateway.OrderListRecordsUseCase;
import com.welvoza.reserve.order_pager.gateway.RefundCreateOutputPort;
import com.welvoza.reserve.order_pager.gateway.RefundCreateUseCase;
import com.welvoza.reserve.order_pager.gateway.RefundDetailOutputPort;
import com.welvoza.reserve.order_pager.gateway.RefundDetailUseCase;
import com.welvoza.reserve.order_pager.intercator.IOrderCancelOutputPort;
import com.welvoza.reserve.order_pager.intercator.IOrderCancelUseCase;
import com.welvoza.reserve.order_pager.intercator.IOrderPayOutputPort;
import com.welvoza.reserve.order_pager.intercator.IOrderPayUseCase;
import com.welvoza.reserve.pay.createOrderHttp.CreatOrderRecordsUseCase;
import com.welvoza.reserve.pay.createOrderHttp.CreateOrderOutputPort;
import com.welvoza.reserve.pay.createOrderHttp.HttpCreateOrderRecordGateway;
import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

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

/**
 * Ordering and paying through order_pager's and pay's use cases and Http gateways, against the
 * canteen server stand-in: balance payment is paid by the server, a billing service leaves the
 * order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {
    private CanteenServer server;
    /**
     * One thread, so tasks run one at a time in the order they were submitted; createOrder and
     * list rely on this to wait for the use case's work by queuing an empty task behind it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so orders and balance changes made in one test do not carry
        // into the next.
        server = CanteenServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anOrderPaidByBalanceWaitsUnderToPickWithTheBalanceLowered() throws Exception {
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
        // Balances are read before ordering so that the drop can be compared with the paid amount.
        UserInfoEntity before = StandInUser.freshInfo();
        CreateOrderEntity order = createOrder("5001", "2");

        // Pay type 3 is the balance payment in these tests.
        PayScreen pay = pay(order.orderId, 3);

        assertTrue(pay.paid);
        // The pay answer's totalPayAmount is negative, -2400, and the balance check below expects
        // the same 2400 taken off.
        assertEquals(-2400, pay.entity.totalPayAmount);
        List<OrderListBean.ListBean> toPick = list(OrderType.UN_PICK);
        assertEquals(1, toPick.size());
        assertEquals(order.orderId, toPick.get(0).getOrderId());
        assertEquals(2, toPick.get(0).getAllStatus());
        UserInfoEntity after = StandInUser.freshInfo();
        // Cash and supplement balances are summed because the test does not fix which of them
        // pays; only the total must drop by 2400.
        assertEquals(before.cashBalance + before.supplementBalance - 2400, after.cashBalance + after.supplementBalance);
    }

    @Test
    public void aSecondPayTapWhileTheFirstIsPayingSendsNoSecondPayment() throws Exception {
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
        CreateOrderEntity order = createOrder("5001", "2");
        PayScreen screen = new PayScreen();
        // Both taps go through one use case instance, as they would from a single pay screen.
        IOrderPayUseCase useCase = new IOrderPayUseCase(screen.gateway, screen);

        useCase.startOrderpay(order.orderId, 3);
        useCase.startOrderpay(order.orderId, 3);
        // waitFor returns at the first answer; the sleep and the main looper idle after it give a
        // second request, had one been sent, time to answer and deliver its callback, which would
        // make answers 2.
        StandInUser.waitFor(() -> screen.answered);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.paid);
        assertEquals(1, screen.answers);
    }

    @Test
    public void tooLittleBalanceIsRefusedByTheServerAndTheOrderStaysUnpaid() throws Exception {
        // lisi's balance is too small for this order, and his cash balance is still 300
        // afterwards.
        StandInUser.signIn(server, "lisi", "Lisi#2024");
        CreateOrderEntity order = createOrder("5001", "1");

        PayScreen pay = pay(order.orderId, 3);

        assertFalse(pay.paid);
        // 余额不足 means insufficient balance; the message is read from the gateway because
        // orderPayFailed carries none.
        assertEquals("余额不足", pay.gateway.getErrorMessage());
        // The refused order is still the first one in the unpaid list.
        assertEquals(order.orderId, list(OrderType.UN_PAY).get(0).getOrderId());
        assertEquals(300, StandInUser.freshInfo().cashBalance);
    }

    @Test
    public void aWechatPaymentIsAnsweredUnpaidAndTheOrderStaysToPay() throws Exception {
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
        int balance = StandInUser.freshInfo().cashBalance;
        CreateOrderEntity order = createOrder("5002", "1");

        // Pay type 2 is the WeChat payment.
        PayScreen pay = pay(order.orderId, 2);

        // The server hands over what WeChat needs; nothing is paid until WeChat says so.
        assertTrue(pay.paid);
        // payStatus 0 is the unpaid state the server answers with, alongside payInfo.
        assertEquals(0, pay.entity.payStatus);
        assertNotNull(pay.entity.payInfo);
        assertEquals(order.orderId, list(OrderType.UN_PAY).get(0).getOrderId());
        assertEquals(0, list(OrderType.UN_PICK).size());
        assertEquals(balance, StandInUser.freshInfo().cashBalance);
    }

    @Test
    public void aCancelledOrderLeavesTheUnpaidList() throws Exception {
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
        CreateOrderEntity order = createOrder("5003", "3");
        // One slot written by the output port: "ok" on success, the server's message on failure,
        // so the wait below ends either way.
        String[] result = new String[1];

        new IOrderCancelUseCase(new HTTPOrderCancelGateway(false), new IOrderCancelOutputPort() {
            @Override public void toStartOrderCancel() { }
            @Override public void orderCancelSuccess() { result[0] = "ok"; }
            @Override public void orderCancelFailed(String error_message) { result[0] = error_message; }
        }).startOrderCancel(order.orderId);
        StandInUser.waitFor(() -> result[0] != null);

        assertEquals("ok", result[0]);
        assertEquals(0, list(OrderType.UN_PAY).size());
        // After cancelling, the unpaid list is empty and the first order of the full list has
        // allStatus 5.
        assertEquals(5, list(OrderType.ALL).get(0).getAllStatus());
    }

    @Test
    public void theCouponAnOrderUsedIsAnsweredWithTheMoneyItTookOff() throws Exception {
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
        // 8101 goes in as discountIdList, the coupon chosen for the order.
        CreateOrderEntity order = createOrder("5001", "1", "8101");

        // A direct gateway call, with no use case or thread hop, for the coupons the order used.
        List<DiscountEntity.CouponEntity> used = new HTTPOrderDiscountGateway().toGetOrderDiscount(order.orderId);

        assertEquals(1000, order.totalPayAmount);
        assertEquals(1, used.size());
        assertEquals("满10减2", used.get(0).discountName);
        // The one coupon, 满10减2, is reported as 200 off an order whose total is 1000.
        assertEquals(200, used.get(0).discountAmount);
    }

    @Test
    public void aPaidOrderIsRefundedAndItsRefundDetailRead() throws Exception {
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
        UserInfoEntity before = StandInUser.freshInfo();
        CreateOrderEntity order = createOrder("5002", "1");
        // Paid from the balance first, because the refund is made on a paid order.
        assertTrue(pay(order.orderId, 3).paid);
        // Slot 0 takes the created refund and slot 1 the detail read back by its refundId; the
        // detail request needs slot 0 filled, hence the wait between the two.
        RefundInfoEntity[] refund = new RefundInfoEntity[2];

        new RefundCreateUseCase(new HttpRefundCreateGateway(), new RefundCreateOutputPort() {
            @Override public void startRequest() { }
            @Override public void refundRequestSuccess(RefundInfoEntity entity) { refund[0] = entity; }
            @Override public void refundRequestFailed(String message) { throw new AssertionError(message); }
        }).toRefundCreate(order.orderId, "1000", "不想要了", "1", "第一食堂");
        StandInUser.waitFor(() -> refund[0] != null);
        new RefundDetailUseCase(new HttpRefundDetailGateway(), new RefundDetailOutputPort() {
            @Override public void startRequest() { }
            @Override public void getRefundDetailSuccess(RefundInfoEntity entity) { refund[1] = entity; }
            @Override public void getRefundDetailFailed(String message) { throw new AssertionError(message); }
        }).toRefundDetail(refund[0].refundId);
        StandInUser.waitFor(() -> refund[1] != null);

        // The detail repeats the refunded amount and the reason that was passed in.
        assertEquals(1000, refund[1].refundTotalAmount);
        assertEquals("不想要了", refund[1].refundReasion);
        assertEquals(0, list(OrderType.UN_PICK).size());
        // The refunded order has left the to-pick list and shows allStatus 6 as the first of the
        // completed list.
        assertEquals(6, list(OrderType.COMPLETED).get(0).getAllStatus());
        UserInfoEntity after = StandInUser.freshInfo();
        // Paying 1000 and having it refunded leaves the combined balance where it started.
        assertEquals(before.cashBalance + before.supplementBalance, after.cashBalance + after.supplementBalance);
    }

    @Test
    public void aBalancePaymentShowsInTheAccountMovements() throws Exception {
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
        CreateOrderEntity order = createOrder("5002", "1");
        assertTrue(pay(order.orderId, 3).paid);
        List<RechargeListBean.RechargeBean> movements = new ArrayList<>();
        // Set by either callback, so the wait ends on failure too; a failure leaves movements
        // empty and the size check below fails.
        boolean[] answered = new boolean[1];

        new AcountDetailListUseCase(new HttpAcountDetailListGateway(), new AcountDetailListOutputPort() {
            @Override public void startRequest() { }
            @Override public void getAcountDetailListSuccess(ZysHttpResponse<RechargeListBean> res) { movements.addAll(res.data.getList()); answered[0] = true; }
            @Override public void getAcountDetailListFailed(ZysHttpResponse<RechargeListBean> res) { answered[0] = true; }
        }).toAcountDetailList("1", 2);
        StandInUser.waitFor(() -> answered[0]);

        // The account holds exactly one movement: this order's 1000, marked as canteen spending.
        assertEquals(1, movements.size());
        assertEquals(order.orderId, movements.get(0).getOrderId());
        assertEquals(1000, movements.get(0).getTotalAmount());
        assertTrue(movements.get(0).isCanteen());
        // 支出 means expense: the movement's record dictionary gives outgoing money as its income
        // type.
        assertEquals("支出", movements.get(0).getRecordInfoDic().get(RechargeListBean.INCOME_TYPE));
    }

    /**
     * The three-argument form with no coupon chosen.
     */
    private CreateOrderEntity createOrder(String foodId, String count) throws Exception {
        return createOrder(foodId, count, null);
    }

    /** An order of count of the menu's food at shop 1 with the chosen coupons, as SubmitOrderPager sends it. */
    private CreateOrderEntity createOrder(String foodId, String count, String discountIdList) throws Exception {
        CreateOrderData data = new CreateOrderData();
        CreateOrderData.FoodInfo food = new CreateOrderData.FoodInfo();
        food.foodId = foodId;
        food.foodNum = count;
        food.foodType = "1";
        food.specId = "0";
        food.foodSpec = "";
        food.foodClassId = "1";
        food.foodClassName = "热菜";
        food.foodName = "";
        data.listBean.add(food);
        data.orderType = "1";
        data.orderSource = "50";
        data.shopId = "1";
        data.shopName = "第一食堂";
        data.dinnerTypeId = "2";
        data.dinnerTypeName = "午餐";
        // The current time in milliseconds, so the order is for the moment the test runs.
        data.dinnerDate = String.valueOf(System.currentTimeMillis());
        data.dinnerTimeStart = "660";
        data.dinnerTimeEnd = "780";
        data.reserveRemark = "";
        data.discountIdList = discountIdList;
        // One-element arrays let the anonymous output port hand its result back to the caller.
        CreateOrderEntity[] created = new CreateOrderEntity[1];
        String[] failure = new String[1];
        // Runnable::run as the second executor runs each hand-off on the thread that gives it,
        // here the worker, so the callbacks have run by the time the worker is drained.
        new CreatOrderRecordsUseCase(new HttpCreateOrderRecordGateway(), worker, Runnable::run, new CreateOrderOutputPort() {
            @Override public void startRequest() { }
            @Override public void getCreateOrderSuccess(CreateOrderEntity entity) { created[0] = entity; }
            @Override public void getCreateOrderFailed(String errorMsg) { failure[0] = errorMsg; }
        }).getCreateOrder(data);
        // Blocks until the worker has run everything submitted before this empty task, the create
        // request included.
        worker.submit(() -> { }).get();
        // The failure text is the assertion message, so a refused order fails here with the
        // server's reason; on success the created entity is returned.
        assertNotNull(failure[0], created[0]);
        return created[0];
    }

    private PayScreen pay(String orderId, int payType) throws Exception {
        PayScreen screen = new PayScreen();
        // A new PayScreen and gateway for every call, so answers to one payment never reach
        // another.
        new IOrderPayUseCase(screen.gateway, screen).startOrderpay(orderId, payType);
        // Both callbacks set answered, so this wait ends on failure as well as success.
        StandInUser.waitFor(() -> screen.answered);
        return screen;
    }

    /** The first page of the user's orders of that type, as OrderPager asks for it. */
    private List<OrderListBean.ListBean> list(OrderType type) throws Exception {
        List<OrderListBean.ListBean> orders = new ArrayList<>();
        // The same worker pattern as createOrder: the request runs on the worker, and so do its
        // callbacks.
        new OrderListRecordsUseCase(new HttpOrderListRecordGateway(), worker, Runnable::run, new OrderListOutputPort() {
            @Override public void startRequest() { }
            @Override public void showOrderList(ZysHttpResponse<OrderListBean> res) { orders.addAll(res.data.getList()); }
            // showOrderList and appendOrderList both add their rows to the same list.
            @Override public void appendOrderList(ZysHttpResponse<OrderListBean> res) { orders.addAll(res.data.getList()); }
            @Override public void getOrderListFailed(ZysHttpResponse<OrderListBean> res) { throw new AssertionError(res.errorMessage); }
        }).toOrderList(type);
        // Waits for the list request queued ahead of this empty task.
        worker.submit(() -> { }).get();
        return orders;
    }

    /**
     * Output port that records the pay use case's answers for the waiting test thread to read.
     */
    private static class PayScreen implements IOrderPayOutputPort {
        /**
         * Kept on the screen so that a test can read its error message after a failed payment.
         */
        final HTTPIOrderPayGateway gateway = new HTTPIOrderPayGateway();
        /**
         * Volatile because the callback writes it and the waiting test thread reads it; each
         * callback sets it after the other fields, so a reader that sees true also sees entity,
         * paid and answers.
         */
        volatile boolean answered;
        boolean paid;
        /**
         * Counts success and failure callbacks alike, so two answers to two taps would show as 2.
         */
        int answers;
        OrderPayEntity entity;

        @Override public void toStartOrderPay() { }
        @Override public void orderPaySuccess(OrderPayEntity entity) { this.entity = entity; paid = true; answered = true; answers++; }
        @Override public void orderPayFailed() { answered = true; answers++; }
    }
}
