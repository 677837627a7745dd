/*
 * Runs meal reporting through use cases against a CanteenServer, with no screens. The test lists
 * shops, reports two meals two days ahead, is refused a repeat, reads the records, cancels one and
 * reads them again. Offer results and record failures go into answers as strings, while record
 * pages go into pages, so each step waits on the size of the list it expects to grow. Steps must
 * run in this order because each one reads a fixed index.
 */
package com.welvoza.reserve.dinner_offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.dinner_offer.adapter.record.RecordViewModel;
import com.welvoza.reserve.dinner_offer.dto.DinnerItemDto;
import com.welvoza.reserve.dinner_offer.dto.DinnerOfferDto;
import com.welvoza.reserve.dinner_offer.dto.ShopDinnerDto;
import com.welvoza.reserve.dinner_offer.http.DinnerOfferUseCase;
import com.welvoza.reserve.dinner_offer.http.DinnerRecordUseCase;
import com.welvoza.reserve.dinner_offer.interactor.DinnerOfferOutputPort;
import com.welvoza.reserve.dinner_offer.interactor.DinnerRecordOutputPort;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.CanteenServer;

/**
 * Reporting meals (报餐) through dinner_offer's use cases and gateways against the canteen server
 * stand-in: the report shows in the records and can be cancelled there.
 */
@RunWith(RobolectricTestRunner.class)
public class MealReportTest {
    private CanteenServer server;
    /**
     * Each callback adds one string, so sizes 1 to 4 count the steps done so far.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Each successful record request adds its page, and the last element is the latest one.
     */
    private final List<DinnerOfferDto> pages = new ArrayList<>();

    /**
     * Shop names are joined after "shops:" with a ";" after each one, so two shops give
     * "shops:第一食堂;第二食堂;".
     */
    private final DinnerOfferOutputPort offerPort = new DinnerOfferOutputPort() {
        @Override public void startRequest() { }
        @Override public void finishRequest() { }
        @Override public void getDinnerOfferListSuccess(List<ShopDinnerDto> list) {
            StringBuilder names = new StringBuilder("shops:");
            for (ShopDinnerDto shop : list) {
                names.append(shop.getShopName()).append(";");
            }
            answers.add(names.toString());
        }
        @Override public void getDinnerOfferListFailed(String message) { answers.add("failed " + message); }
        @Override public void submitSuccess() { answers.add("reported"); }
        @Override public void submitFailure(String message) { answers.add("refused " + message); }
    };

    /**
     * Cancels report their position, which lets the test check which row the callback names.
     */
    private final DinnerRecordOutputPort recordPort = new DinnerRecordOutputPort() {
        @Override public void startRequest() { }
        @Override public void finishRequest() { }
        @Override public void requestSuccess(DinnerOfferDto data) { pages.add(data); }
        @Override public void requestFailed(String message) { answers.add("failed " + message); }
        @Override public void deleteSuccess(int position) { answers.add("cancelled " + position); }
        @Override public void deleteFaild(String message) { answers.add("not cancelled " + message); }
    };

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
    public void aReportedMealIsInTheRecordsAndCanBeCancelled() throws Exception {
        DinnerOfferUseCase offers = new DinnerOfferUseCase(offerPort);
        offers.toDinnerOfferList("900001");
        StandInUser.waitFor(() -> answers.size() == 1);
        assertEquals("shops:第一食堂;第二食堂;", answers.get(0));

        // Today plus 2 × 86400000 ms, formatted yyyy-MM-dd in the default time zone; the same
        // string is compared with the record date below.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L));
        // Reports dinner ids 12 and 13 at shop 101 for that day.
        offers.submit(day, "101", meals(12, 13));
        StandInUser.waitFor(() -> answers.size() == 2);
        assertEquals("reported", answers.get(1));
        // The same meal of the same day cannot be reported twice.
        offers.submit(day, "101", meals(12));
        StandInUser.waitFor(() -> answers.size() == 3);
        // The assert message carries the answer, so an unexpected reply shows in the failure.
        assertTrue(answers.get(2), answers.get(2).startsWith("refused") && answers.get(2).contains("午餐已报餐"));

        DinnerRecordUseCase records = new DinnerRecordUseCase(recordPort);
        // Rows are compared as name, shop and status, in the order the server returns them: the
        // id-13 meal first, then 午餐.
        List<DinnerItemDto> reported = records(records);
        assertEquals(2, reported.size());
        assertEquals("晚餐 第一食堂 1", row(reported.get(0)));
        assertEquals("午餐 第一食堂 1", row(reported.get(1)));
        // The record's date in milliseconds formats back to the day that was reported.
        assertEquals(day, new SimpleDateFormat("yyyy-MM-dd").format(new Date(reported.get(0).getDinnerDate())));

        // Only dinnerId is filled in, with the id of the second record; the position 1 passed to
        // deleteItem comes back in deleteSuccess as "cancelled 1".
        RecordViewModel lunch = new RecordViewModel();
        lunch.dinnerId = String.valueOf(reported.get(1).getDinnerOfferId());
        records.deleteItem(lunch, 1);
        StandInUser.waitFor(() -> answers.size() == 4);
        assertEquals("cancelled 1", answers.get(3));
        List<DinnerItemDto> left = records(records);
        assertEquals(1, left.size());
        assertEquals("晚餐 第一食堂 1", row(left.get(0)));
        // After the cancel the latest page holds the single remaining row and reports no next
        // page.
        assertFalse(pages.get(pages.size() - 1).hasNextPage);
    }

    /**
     * Asks for page "1" and returns its rows. The size is taken before the call, so a page from an
     * earlier request cannot end the wait.
     */
    private List<DinnerItemDto> records(DinnerRecordUseCase records) throws Exception {
        int before = pages.size();
        records.toDinnerOfferList("1");
        StandInUser.waitFor(() -> pages.size() > before);
        return pages.get(pages.size() - 1).list;
    }

    private static String row(DinnerItemDto item) {
        // Joins name, shop name and status with spaces, e.g. "晚餐 第一食堂 1".
        return item.getDinnerTypeName() + " " + item.getShopName() + " " + item.getDinnerOfferStatus();
    }

    /**
     * Builds entities that have only dinnerId set; the LinkedHashSet keeps them in the order
     * given.
     */
    private static Set<BookingTypeEntity> meals(int... ids) {
        Set<BookingTypeEntity> out = new LinkedHashSet<>();
        for (int id : ids) {
            BookingTypeEntity meal = new BookingTypeEntity();
            meal.dinnerId = id;
            out.add(meal);
        }
        return out;
    }
}
