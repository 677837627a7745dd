/*
 * Tests buffet booking through use cases, with no screens. Before each test it starts a
 * CanteenServer, signs in, and fetches the switch config and stores it in AppContext. The main
 * test fills a TakeBuffetBookingTypeUseCase cart for two days and submits it with
 * BatchReserveUseCase to get an auth code. It queries the result with that code, then asks for
 * booked counts across both days. Each use case runs its request on the single worker thread and
 * calls back through Runnable::run, so answers fill in call order and each step waits for the list
 * to grow before it reads its index.
 */
package com.welvoza.reserve.batch_buffet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.HttpGetOrderedBookingTypeNumberGateway;
import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.dto.BookingTypeOrderedNumber;
import com.welvoza.reserve.batch_buffet.get_ordered_number.interactor.GetOrderedBookingTypeNumberOutputPort;
import com.welvoza.reserve.batch_buffet.get_ordered_number.interactor.GetOrderedBookingTypeNumberUseCase;
import com.welvoza.reserve.batch_buffet.get_ordered_number.ui.GetOrderedBookingTypeNumberPresenter;
import com.welvoza.reserve.batch_buffet.get_ordered_number.ui.GetOrderedBookingTypeNumberView;
import com.welvoza.reserve.batch_buffet.query_result.gateway.HttpQueryBuffetResultGateway;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResult;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResultOutputPort;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResultUseCase;
import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.BuffetBookingOrderInfo;
import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.TakeBuffetBookingTypeUseCase;
import com.welvoza.reserve.reserve.gateway.HttpBatchReserveGateway;
import com.welvoza.reserve.reserve.interactor.BatchReserveOutputPort;
import com.welvoza.reserve.reserve.interactor.BatchReserveUseCase;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.welvoza.reserve.shop.entity.BookingTypeResponse;
import com.welvoza.reserve.shop.getway.HttpBookingTypeGetway;
import com.welvoza.reserve.shop.interactor.BookingTypeUseCase;
import com.welvoza.reserve.shop.interactor.IBookingTypeOutputPort;
import com.welvoza.reserve.switch_config.SwitchConfigWithSP;
import com.welvoza.reserve.switch_config.gateway.HttpGetSwitchConfigGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.CanteenServer;

/**
 * Buffet booking (自助预约) for several days through batch_buffet's cart, reserve's buffet request and
 * batch_buffet's result query and booked numbers, against the canteen server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BuffetBookingTest {
    private CanteenServer server;
    /**
     * One background thread serves every use case's request; stopServer ends it with shutdownNow
     * after each test.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Holds callback results of all kinds in arrival order, and each step reads the index it
     * expects. Failure callbacks add strings that start with "failed", so a wrong answer shows up
     * in an assert message or breaks a cast.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = CanteenServer.start();
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
        // Stored before any test runs, so code that reads AppContext.switchConfig finds the
        // server's settings for the supplier code.
        AppContext.switchConfig = new SwitchConfigWithSP(AppContext.context);
        AppContext.switchConfig.storeSwitchConfig(new HttpGetSwitchConfigGateway().getSwitchConfig(StandInUser.SUPPLIER_CODE));
    }

    @After
    public void stopServer() {
        worker.shutdownNow();
        server.stop();
    }

    @Test
    public void aBuffetBookedForSeveralDaysIsQueriedAndCounted() throws Exception {
        BookingTypeEntity lunch = meal("午餐");
        BookingTypeEntity supper = meal("晚餐");
        Date day1 = midnight(1);
        Date day2 = midnight(2);
        // Two lunches on day one; a lunch and a supper on day two, as BuffetDateAdapter adds them.
        TakeBuffetBookingTypeUseCase cart = new TakeBuffetBookingTypeUseCase();
        // Each add gets its own copy of the meal entity, so one day's lunch entry and the other's
        // are separate objects.
        cart.addBookingType(day1, lunch.copy(), 2);
        cart.addBookingType(day2, lunch.copy(), 1);
        cart.addBookingType(day2, supper.copy(), 1);
        BuffetBookingOrderInfo info = cart.getBuffetOrderInfo();
        // Counts sum to 2 + 1 + 1 = 4.
        assertEquals(4, info.getTotalNumber());
        // With lunch at 1500 and supper at 1200 in the server data, three lunches and one supper
        // give 4500 + 1200 = 5700, and the delta of 0 requires an exact match.
        assertEquals(3 * 1500 + 1200, info.getTotalAmount(), 0);

        new BatchReserveUseCase(new HttpBatchReserveGateway(), worker, Runnable::run, new BatchReserveOutputPort() {
            @Override public void startRequesting() { }
            @Override public void succeed(String authCode) { answers.add(authCode); }
            @Override public void failed(String errorMessage) { answers.add("failed " + errorMessage); }
        }).buffetReserve(info, "第一食堂");
        StandInUser.waitFor(() -> !answers.isEmpty());
        String authCode = (String) answers.get(0);
        // On failure the first answer is the prefixed error text, so the prefix check tells a
        // refusal apart from an auth code.
        assertFalse(authCode, authCode.startsWith("failed"));

        new QueryBuffetResultUseCase(new HttpQueryBuffetResultGateway(), worker, Runnable::run, new QueryBuffetResultOutputPort() {
            @Override public void waitStart() { }
            // A further wait or a failure is recorded as a string, and the cast of the second
            // answer then throws, which fails the test.
            @Override public void waitEndUpWithAnotherWait(String message, String code) { answers.add("wait " + message); }
            @Override public void waitFinished() { }
            @Override public void waitFailed(String message) { answers.add("failed " + message); }
            @Override public void waitSucceed(QueryBuffetResult queryBuffetResult) { answers.add(queryBuffetResult); }
        }).query(authCode);
        StandInUser.waitFor(() -> answers.size() > 1);
        QueryBuffetResult result = (QueryBuffetResult) answers.get(1);
        // All four bookings succeeded and none failed, and the paid total equals the cart's 5700.
        assertEquals("4 4 0", result.totalNumber + " " + result.succeedNumber + " " + result.failedNumber);
        assertEquals(3 * 1500 + 1200, result.entireResult.totalPayAmount);

        new GetOrderedBookingTypeNumberUseCase(new HttpGetOrderedBookingTypeNumberGateway(), worker, Runnable::run,
                new GetOrderedBookingTypeNumberOutputPort() {
                    @Override public void startRequesting() { }
                    @Override public void succeed(Map<String, BookingTypeOrderedNumber> orderedNumberMap) { answers.add(orderedNumberMap); }
                    @Override public void failed(String message) { answers.add("failed " + message); }
                }).getOrderedBookingTypeNumber("101", day1.getTime(), day2.getTime() + 86400000L - 1000L);
        StandInUser.waitFor(() -> answers.size() > 2);
        @SuppressWarnings("unchecked")
        Map<String, BookingTypeOrderedNumber> booked = (Map<String, BookingTypeOrderedNumber>) answers.get(2);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Keys are the yyyy-MM-dd date followed by the dinner id. Day one's two lunches sit under
        // 12 and day two's supper under 13, so three keys cover the four bookings.
        assertEquals(3, booked.size());
        assertEquals(2, booked.get(format.format(day1) + "12").reservePersonCount);
        assertEquals(1, booked.get(format.format(day2) + "12").reservePersonCount);
        assertEquals(1, booked.get(format.format(day2) + "13").reservePersonCount);
    }

    @Test
    public void aRefusedCountOfBookedBuffetsIsShownToTheUser() throws Exception {
        // Goes through the presenter and view rather than a bare output port, to check that the
        // server's refusal text reaches showErrorMessage unchanged. The empty shopId is what gets
        // the refusal.
        new GetOrderedBookingTypeNumberUseCase(new HttpGetOrderedBookingTypeNumberGateway(), worker, Runnable::run,
                new GetOrderedBookingTypeNumberPresenter(new GetOrderedBookingTypeNumberView() {
                    @Override public void showLoading(String message) { }
                    @Override public void hideLoading() { }
                    @Override public void getOrderedNumberMapSucceed(Map<String, BookingTypeOrderedNumber> orderedNumberMap) { answers.add(orderedNumberMap); }
                    @Override public void showErrorMessage(String errorMessage) { answers.add(errorMessage); }
                })).getOrderedBookingTypeNumber("", midnight(1).getTime(), midnight(2).getTime());
        StandInUser.waitFor(() -> !answers.isEmpty());
        assertEquals("缺少参数 shopId", answers.get(0));
    }

    /**
     * Fetches shop 101's booking types for user 900001 and returns the first entity whose
     * dinnerName matches. It throws AssertionError when no entity has that name.
     */
    private BookingTypeEntity meal(String name) throws Exception {
        List<BookingTypeResponse> meals = new ArrayList<>();
        new BookingTypeUseCase(new HttpBookingTypeGetway(), worker, Runnable::run, new IBookingTypeOutputPort() {
            @Override public void startRequest() { }
            @Override public void finishRequest() { }
            @Override public void getBookingTypeSuccess(BookingTypeResponse response) { meals.add(response); }
            @Override public void getBookingTypeFailed(String errorMessage) { throw new AssertionError(errorMessage); }
        }).getBookingType("101", "900001", true, true);
        StandInUser.waitFor(() -> !meals.isEmpty());
        // Only the first response is read; the wait above ends as soon as there is one.
        for (BookingTypeEntity meal : meals.get(0).bookingTypeEntitys) {
            if (meal.dinnerName.equals(name)) {
                return meal;
            }
        }
        throw new AssertionError("no meal " + name);
    }

    /** Local midnight, the given number of days from today, as BatchBuffetPiece makes its days. */
    private static Date midnight(int fromToday) {
        // The time fields are cleared before days are added, so the result is midnight.
        // DAY_OF_MONTH rolls the month and year over, so January 31 plus one day gives February 1.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day.getTime();
    }
}
