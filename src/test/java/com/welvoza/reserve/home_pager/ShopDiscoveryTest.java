/*
 * Finds shops, meals and dishes by calling the use cases directly, each with a real Http gateway,
 * the one worker thread and Runnable::run as its result executor. Every output-port callback
 * therefore runs on the worker. Each test collects the answers in a list and waits with
 * StandInUser.waitFor until one arrives. Setup must finish before any use case runs: it starts the
 * server, signs the user in and stores the switch config fetched for the supplier code in
 * AppContext.
 */
package com.welvoza.reserve.home_pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.home_pager.entity.ReserveScene;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.home_pager.entity.ShopListEntity;
import com.welvoza.reserve.home_pager.http.HttpShopListRecordGateway;
import com.welvoza.reserve.home_pager.http.ShopListRecordsUseCase;
import com.welvoza.reserve.home_pager.interactor.ShopListOutputPort;
import com.welvoza.reserve.search_pager.dto.SearchListDto;
import com.welvoza.reserve.search_pager.ui.gateway.HttpSearchListRecordGateway;
import com.welvoza.reserve.search_pager.ui.gateway.SearchListOutputPort;
import com.welvoza.reserve.search_pager.ui.gateway.SearchListRecordsUseCase;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.welvoza.reserve.shop.entity.BookingTypeResponse;
import com.welvoza.reserve.shop.entity.FoodsEntity;
import com.welvoza.reserve.shop.entity.FoodsResponse;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;
import com.welvoza.reserve.shop.getway.HttpBookingTypeGetway;
import com.welvoza.reserve.shop.getway.HttpFoodsGetway;
import com.welvoza.reserve.shop.interactor.BookingTypeUseCase;
import com.welvoza.reserve.shop.interactor.FoodsUseCase;
import com.welvoza.reserve.shop.interactor.IBookingTypeOutputPort;
import com.welvoza.reserve.shop.interactor.IFoodsOutputPort;
import com.welvoza.reserve.switch_config.SwitchConfigWithSP;
import com.welvoza.reserve.switch_config.gateway.HttpGetSwitchConfigGateway;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.CanteenServer;

/**
 * Finding shops and what they serve, through home_pager's, search_pager's and shop's use cases and
 * Http gateways against the canteen server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDiscoveryTest {
    /**
     * Started fresh in signIn and stopped in stopServer for each test.
     */
    private CanteenServer server;
    /**
     * A single thread, so the tasks of all use cases in a test run one after another in the order
     * they are submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void signIn() throws Exception {
        // Order matters: the server comes up, the user signs in, and then the switch config is
        // fetched for StandInUser.SUPPLIER_CODE and stored before any test body runs.
        server = CanteenServer.start();
        StandInUser.signIn(server, "zhangsan", "Canteen#2024");
        AppContext.switchConfig = new SwitchConfigWithSP(AppContext.context);
        AppContext.switchConfig.storeSwitchConfig(new HttpGetSwitchConfigGateway().getSwitchConfig(StandInUser.SUPPLIER_CODE));
    }

    @After
    public void stopServer() {
        // shutdownNow interrupts any request still running before the server goes away.
        worker.shutdownNow();
        server.stop();
    }

    @Test
    public void theShopsAreListedAndFoundByName() throws Exception {
        List<ShopListEntity> listed = new ArrayList<>();
        // Only getShopListSuccess records anything. A failed list throws from the callback
        // instead.
        new ShopListRecordsUseCase(new HttpShopListRecordGateway(ReserveScene.Reserve), worker, Runnable::run, new ShopListOutputPort() {
            @Override public void startRequest() { }
            @Override public void getShopListSuccess(ShopListEntity shopList) { listed.add(shopList); }
            @Override public void getShopListFailed(String msg) { throw new AssertionError(msg); }
            @Override public void startGetFuManChengShop() { }
            @Override public void getFuManChengShopSuccess(ShopListEntity shopList) { }
            @Override public void getFuManChengShopFailed(String msg) { }
        }).toShopList("", "900001", "1", "", "");
        StandInUser.waitFor(() -> !listed.isEmpty());
        // List equality checks the order too: the first shop must come before the second.
        assertEquals(List.of("第一食堂", "第二食堂"), names(listed.get(0)));
        // The first listed shop carries three dinner types.
        assertEquals(3, listed.get(0).list.get(0).dinnerTypeVoList.size());

        List<ShopListEntity> found = new ArrayList<>();
        new SearchListRecordsUseCase(new HttpSearchListRecordGateway(), worker, Runnable::run, new SearchListOutputPort() {
            @Override public void startRequest() { }
            @Override public void getSearchListSuccess(ShopListEntity shopListEntity) { found.add(shopListEntity); }
            @Override public void getSearchListFailed(ZysHttpResponse<SearchListDto> response) { }
        }).toSearchlsList("第二", "900001", "", "1", "10");
        StandInUser.waitFor(() -> !found.isEmpty());
        assertEquals(List.of("第二食堂"), names(found.get(0)));
    }

    @Test
    public void aSearchWhoseRequestThrowsReportsTheFailure() throws Exception {
        List<String> failures = new ArrayList<>();
        // The gateway is a lambda that throws, so no request is made. The use case has to turn the
        // exception into getSearchListFailed, and its response carries the exception's message as
        // errorMessage.
        new SearchListRecordsUseCase((shopName, supplierId, superSupplierID, start, limit) -> {
            throw new IllegalStateException("网络异常");
        }, worker, Runnable::run, new SearchListOutputPort() {
            @Override public void startRequest() { }
            @Override public void getSearchListSuccess(ShopListEntity shopListEntity) { }
            @Override public void getSearchListFailed(ZysHttpResponse<SearchListDto> response) { failures.add(response.errorMessage); }
        }).toSearchlsList("第二", "900001", "", "1", "10");
        StandInUser.waitFor(() -> !failures.isEmpty());
        assertEquals("网络异常", failures.get(0));
    }

    @Test
    public void aShopsMealsAndTheirDishesAreListedForADay() throws Exception {
        List<BookingTypeResponse> meals = new ArrayList<>();
        new BookingTypeUseCase(new HttpBookingTypeGetway(), worker, Runnable::run, new IBookingTypeOutputPort() {
            @Override public void startRequest() { }
            @Override public void finishRequest() { }
            @Override public void getBookingTypeSuccess(BookingTypeResponse response) { meals.add(response); }
            @Override public void getBookingTypeFailed(String errorMessage) { throw new AssertionError(errorMessage); }
        }).getBookingType("101", "900001", true, true);
        StandInUser.waitFor(() -> !meals.isEmpty());
        List<String> mealNames = new ArrayList<>();
        for (BookingTypeEntity meal : meals.get(0).bookingTypeEntitys) {
            mealNames.add(meal.dinnerName + " " + meal.formatTime);
        }
        // Each entry is dinnerName and formatTime joined by one space, in the order the server
        // lists the meals, e.g. "早餐 07:00-09:00".
        assertEquals(List.of("早餐 07:00-09:00", "午餐 11:30-13:30", "晚餐 17:30-19:30"), mealNames);

        // Tomorrow is now plus 86400000 ms (24 hours), formatted as yyyy-MM-dd in the default time
        // zone.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        // The two dinner ids give different dish lines for the same day and shop.
        assertEquals(List.of("热菜:红烧肉,宫保鸡丁", "主食:米饭", "汤:紫菜蛋花汤"), dishes("12", tomorrow));
        assertEquals(List.of("主食:包子", "汤:紫菜蛋花汤"), dishes("11", tomorrow));
        // Past the shop's seven booking days nothing is served.
        String later = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 9 * 86400000L));
        // The date is 9 * 86400000 ms ahead, i.e. nine days, and the list must be empty.
        assertTrue(dishes("12", later).isEmpty());
    }

    /**
     * Fetches shop 101's dishes for one dinner id and date, and returns one line per food type,
     * formatted as "menuName:food1,food2". Each call builds its own use case and result list, so
     * repeated calls never see each other's answers.
     */
    private List<String> dishes(String dinnerId, String date) throws Exception {
        List<FoodsResponse> foods = new ArrayList<>();
        new FoodsUseCase(new HttpFoodsGetway(), worker, Runnable::run, new IFoodsOutputPort() {
            @Override public void startRequest() { }
            @Override public void finishRequest() { }
            @Override public void getFoodsSuccess(FoodsResponse foodsEntity) { foods.add(foodsEntity); }
            @Override public void getFoodsFailed(String errorMsg) { throw new AssertionError(errorMsg); }
        }).getFoods("101", "900001", dinnerId, date, true, true);
        StandInUser.waitFor(() -> !foods.isEmpty());
        List<String> out = new ArrayList<>();
        for (FoodsEntity type : foods.get(0).foodsList) {
            StringBuilder line = new StringBuilder(type.foodMenuName).append(":");
            for (ZysFoodVoListEntity food : type.foodList) {
                // No comma goes in right after the colon. "热菜:" plus 红烧肉 gives "热菜:红烧肉", and the
                // next dish adds ",宫保鸡丁".
                line.append(line.charAt(line.length() - 1) == ':' ? "" : ",").append(food.foodName);
            }
            out.add(line.toString());
        }
        return out;
    }

    /**
     * The shop names in the order the entity lists them, which is the order the assertions
     * compare.
     */
    private static List<String> names(ShopListEntity shops) {
        List<String> out = new ArrayList<>();
        for (ShopDataEntity shop : shops.list) {
            out.add(shop.shopName);
        }
        return out;
    }
}
