/*
 * Books lunch carts for two days as one batch through the reserve use case, then queries the batch
 * result with the returned code, all against a running canteen server. Each cart is filled the way
 * the batch cart is: the day's menu is fetched through the foods use case, and the chosen dishes
 * are added to a BatchShopCarDataUseCase. Callbacks record into shared fields, and the test waits
 * on those fields. The result must report both orders as succeeded, their combined price and dish
 * descriptions. The undone orders must be exactly the orders the result names, in the same order.
 */
package com.welvoza.reserve.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.batch.interactor.BatchShopCarDataUseCase;
import com.welvoza.reserve.batch_buffet.query_result.gateway.HttpQueryBuffetResultGateway;
import com.welvoza.reserve.batch_buffet.query_result.gateway.dto.BuffetOrderResult;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResult;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResultOutputPort;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResultUseCase;
import com.welvoza.reserve.home_pager.entity.UnDoneOrderEntity;
import com.welvoza.reserve.home_pager.get_undone_order.gateway.HttpGetUndoneOrderGateway;
import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.welvoza.reserve.reserve.gateway.HttpBatchReserveGateway;
import com.welvoza.reserve.reserve.interactor.BatchReserveOutputPort;
import com.welvoza.reserve.reserve.interactor.BatchReserveUseCase;
import com.welvoza.reserve.shop.entity.FoodsEntity;
import com.welvoza.reserve.shop.entity.FoodsResponse;
import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.getway.HttpFoodsGetway;
import com.welvoza.reserve.switch_config.SwitchConfigWithSP;
import com.welvoza.reserve.switch_config.gateway.HttpGetSwitchConfigGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.CanteenServer;

/**
 * Batch booking (批量预订) through batch's cart, reserve's use case and gateway and batch_buffet's
 * result query against the canteen server stand-in: lunch carts for two days go in as one batch,
 * whose result names both orders, which then wait for payment.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchReserveTest {
    private CanteenServer server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Holds the reserve answer first (its auth code, or "failed ..."), then any wait or failure
     * messages from the result query.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Set by the query's success callback; stays null until then.
     */
    private QueryBuffetResult result;

    @Before
    public void signIn() throws Exception {
        server = CanteenServer.start();
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
        AppContext.switchConfig = new SwitchConfigWithSP(AppContext.context);
        // Fetches the supplier's switch config from the server and stores it in AppContext before
        // any use case runs.
        AppContext.switchConfig.storeSwitchConfig(new HttpGetSwitchConfigGateway().getSwitchConfig(StandInUser.SUPPLIER_CODE));
    }

    @After
    public void stopServer() {
        // Stops the worker before the server, so no queued request is still running when the
        // server goes away.
        worker.shutdownNow();
        server.stop();
    }

    @Test
    public void cartsOfTwoDaysAreBookedAsOneBatch() throws Exception {
        // Tomorrow and the day after, as yyyy-MM-dd.
        String day1 = day(1);
        String day2 = day(2);
        // Day one: two braised pork and a rice; day two: one kung pao chicken.
        ShopCarDataEntity cart1 = cart(day1, 2, "红烧肉", 1, "米饭");
        ShopCarDataEntity cart2 = cart(day2, 1, "宫保鸡丁");
        // Two distinct dishes give two cart entries; the count of two pork is kept on the dish,
        // not as a repeat.
        assertEquals(2, cart1.dataList.size());

        new BatchReserveUseCase(new HttpBatchReserveGateway(), worker, Runnable::run, new BatchReserveOutputPort() {
            @Override public void startRequesting() { }
            @Override public void succeed(String authCode) { answers.add(authCode); }
            @Override public void failed(String errorMessage) { answers.add("failed " + errorMessage); }
        }).reserve(Arrays.asList(order(cart1), order(cart2)));
        StandInUser.waitFor(() -> !answers.isEmpty());
        // The answer is also the assertion message, so a failure shows the server's message.
        assertFalse(answers.get(0), answers.get(0).startsWith("failed"));

        new QueryBuffetResultUseCase(new HttpQueryBuffetResultGateway(), worker, Runnable::run, new QueryBuffetResultOutputPort() {
            @Override public void waitStart() { }
            @Override public void waitEndUpWithAnotherWait(String message, String authCode) { answers.add("wait " + message); }
            @Override public void waitFinished() { }
            @Override public void waitFailed(String message) { answers.add("failed " + message); }
            @Override public void waitSucceed(QueryBuffetResult queryBuffetResult) { result = queryBuffetResult; }
        }).query(answers.get(0));
        // The wait ends on a result or on any further answer, either a wait message or a failure.
        StandInUser.waitFor(() -> result != null || answers.size() > 1);
        assertEquals(2, result.totalNumber);
        assertEquals(2, result.succeedNumber);
        // 2×1200 + 100 + 1000 = 3600 over both days.
        assertEquals(2 * 1200 + 100 + 1000, result.entireResult.totalPayAmount);
        List<String> dishes = new ArrayList<>();
        for (BuffetOrderResult one : result.orderResultList) {
            assertTrue(one.suc);
            dishes.add(one.data.orderDetailDesc);
        }
        // Each order's description lists its dishes as name x count, in the order the carts were
        // submitted.
        assertEquals(Arrays.asList("红烧肉x2,米饭x1", "宫保鸡丁x1"), dishes);

        List<String> waiting = new ArrayList<>();
        for (UnDoneOrderEntity order : new HttpGetUndoneOrderGateway().getUndoneOrder().orderList) {
            waiting.add(order.orderId);
        }
        // The result's order ids are one comma-joined string, which must match the undone orders
        // one for one and in order.
        assertEquals(Arrays.asList(result.entireResult.orderId.split(",")), waiting);
    }

    /** The shop's lunch cart for the day, filled the way the batch cart is: dishes with their counts. */
    private ShopCarDataEntity cart(String day, Object... countsAndNames) throws Exception {
        // The day's menu for shop 101 and lunch type 12, the same values used in updateShopInfo
        // below.
        List<FoodsResponse> menu = new ArrayList<>();
        new com.welvoza.reserve.shop.interactor.FoodsUseCase(new HttpFoodsGetway(), worker, Runnable::run,
                new com.welvoza.reserve.shop.interactor.IFoodsOutputPort() {
                    @Override public void startRequest() { }
                    @Override public void finishRequest() { }
                    @Override public void getFoodsSuccess(FoodsResponse foodsEntity) { menu.add(foodsEntity); }
                    @Override public void getFoodsFailed(String errorMsg) { throw new AssertionError(errorMsg); }
                }).getFoods("101", "900001", "12", day, true, true);
        StandInUser.waitFor(() -> !menu.isEmpty());
        // Date, time slot and shop info are set on the cart before any dish is added.
        BatchShopCarDataUseCase cart = new BatchShopCarDataUseCase();
        cart.updateBookingDate(day);
        cart.updateBookingType("11:30-13:30");
        cart.updateShopInfo(101, 690, 810, "11:30", "13:30", 0, 12, "午餐", 1500);
        // Arguments alternate count then name. Each count must be an Integer, or the cast throws
        // ClassCastException.
        for (int n = 0; n < countsAndNames.length; n += 2) {
            ZysFoodVoListEntity food = find(menu.get(0), (String) countsAndNames[n + 1]);
            // The count goes on the dish's first spec before the dish is added to the cart.
            food.specList.get(0).num = (Integer) countsAndNames[n];
            cart.addFood(food);
        }
        return cart.getShopCarDataEntity();
    }

    private static ZysFoodVoListEntity find(FoodsResponse menu, String name) {
        // Returns the first dish with that name in any category of the menu, and fails the test if
        // none has it.
        for (FoodsEntity type : menu.foodsList) {
            for (ZysFoodVoListEntity food : type.foodList) {
                if (food.foodName.equals(name)) {
                    return food;
                }
            }
        }
        throw new AssertionError("not on the menu: " + name);
    }

    /** The order request that BatchSubmitOrderPager makes of a cart eaten in the canteen. */
    private static CreateOrderData order(ShopCarDataEntity cart) {
        CreateOrderData data = new CreateOrderData();
        data.orderType = "1";
        data.orderSource = "50";
        data.shopId = String.valueOf(cart.shopId);
        data.shopName = "第一食堂";
        data.dinnerTypeId = String.valueOf(cart.dinnerTypeId);
        data.dinnerTypeName = cart.dinnerTypeName;
        data.dinnerDate = cart.bookingDate;
        data.reserveRemark = "";
        data.dinnerTimeStart = "1130";
        data.dinnerTimeEnd = "1330";
        for (ZysFoodVoListEntity food : cart.dataList) {
            CreateOrderData.FoodInfo info = new CreateOrderData.FoodInfo();
            info.foodId = String.valueOf(food.foodId);
            info.foodName = food.foodName;
            // The count is cast to int, so a half portion such as 1.5 would be sent as 1.
            info.foodNum = String.valueOf((int) food.getNum());
            info.specId = String.valueOf(food.specList.get(0).specId);
            info.foodSpec = food.specList.get(0).specName;
            info.foodClassId = String.valueOf(food.foodTypeId);
            info.foodClassName = food.foodTypeName;
            info.foodType = String.valueOf(food.foodType);
            data.listBean.add(info);
        }
        return data;
    }

    private static String day(int fromToday) {
        // The long literal keeps fromToday × one day in milliseconds from overflowing int. The
        // date is formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }
}
