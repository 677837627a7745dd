/*
 * Runs the address use cases on their HTTP gateways against a running canteen server, with no
 * screens involved. The output ports append to shared lists, and each call waits for one of those
 * lists to grow, because the answers arrive off the test thread. The single test adds two
 * addresses, updates one, has a bad update refused and deletes the other. After each step it reads
 * the list back and compares rows.
 */
package com.welvoza.reserve.address_takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvoza.reserve.StandInUser;
import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;
import com.welvoza.reserve.address_takeaway.gateway.HTTPAddressDeleteGateway;
import com.welvoza.reserve.address_takeaway.gateway.HTTPAddressEditGateway;
import com.welvoza.reserve.address_takeaway.gateway.HTTPAddressListGateway;
import com.welvoza.reserve.address_takeaway.interator.AddressDeleteOutputPort;
import com.welvoza.reserve.address_takeaway.interator.AddressDeleteUseCase;
import com.welvoza.reserve.address_takeaway.interator.AddressEditOutputPort;
import com.welvoza.reserve.address_takeaway.interator.AddressEditUseCase;
import com.welvoza.reserve.address_takeaway.interator.AddressListOutputPort;
import com.welvoza.reserve.address_takeaway.interator.AddressListUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.CanteenServer;

/**
 * Takeaway addresses through address_takeaway's use cases and Http gateways against the canteen
 * server stand-in: added (once on a double tap), edited and deleted, each seen in the list read
 * after it.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeawayAddressTest {
    private CanteenServer server;
    /**
     * Every edit or delete callback appends one line, so helpers note the size before a call and
     * wait for it to grow.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Every successful list read appends its result, and list() returns the last one.
     */
    private final List<List<AddressListEntity>> lists = new ArrayList<>();

    /**
     * Shared by all add and update calls: success records "saved", a failure records "refused "
     * plus the server's message, and the start callback is ignored.
     */
    private final AddressEditOutputPort editPort = new AddressEditOutputPort() {
        @Override public void toStartEditAddress() { }
        @Override public void editAddressSuccess() { answers.add("saved"); }
        @Override public void editAddressFailed(String msg) { answers.add("refused " + msg); }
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
    public void anAddressIsAddedEditedAndDeleted() throws Exception {
        // A double tap on save adds the address once.
        AddressEditUseCase save = new AddressEditUseCase(new HTTPAddressEditGateway(false), editPort);
        // An empty address id with the gateway built with false adds a new address. The identical
        // second call imitates a double tap on save.
        save.startEditAddress("", "111", "101室", "张三", "13800000001", true, 1);
        save.startEditAddress("", "111", "101室", "张三", "13800000001", true, 1);
        StandInUser.waitFor(() -> answers.size() > 0);
        // A second request would be on its way now; give it the time one takes.
        Thread.sleep(500);
        // Exactly one address and one answer prove the second tap neither reached the server nor
        // reported back.
        assertEquals(1, list().size());
        assertEquals(1, answers.size());
        edit(false, "", "121", "305工位", "李四", "13800000002", true);
        List<AddressListEntity> two = list();
        assertEquals(2, two.size());
        // Saved as the default first, this address lost the flag when the second one was saved as
        // the default.
        assertEquals("示范园区行政楼一层 101室 张三 false", row(two.get(0)));
        // Only the address saved last stays the default.
        assertEquals("示范园区研发楼三层 305工位 李四 true", row(two.get(1)));

        // Updates the first address in place, using its server id from the earlier read, to area
        // 112 with default off.
        edit(true, String.valueOf(two.get(0).zysSupplierUserAddressId), "112", "202室", "张三", "13800000001", false);
        assertEquals("示范园区行政楼二层 202室 张三 false", row(list().get(0)));
        // The same update with a short mobile number must be refused. The last answer is also the
        // assertion message, so a failure shows what actually came back.
        edit(true, String.valueOf(two.get(0).zysSupplierUserAddressId), "112", "202室", "张三", "12345", false);
        assertTrue(answers.get(answers.size() - 1), answers.get(answers.size() - 1).startsWith("refused"));

        new AddressDeleteUseCase(new HTTPAddressDeleteGateway(), new AddressDeleteOutputPort() {
            @Override public void toStartDeleteAddress() { }
            @Override public void deleteAddressSuccess() { answers.add("deleted"); }
            @Override public void deleteAddressFailed(String msg) { answers.add("not deleted " + msg); }
        }).startDeleteAddress(String.valueOf(two.get(1).zysSupplierUserAddressId));
        // "not deleted" also contains "deleted", so the wait ends on either answer, and the
        // equality check below tells them apart.
        StandInUser.waitFor(() -> answers.get(answers.size() - 1).contains("deleted"));
        assertEquals("deleted", answers.get(answers.size() - 1));
        List<AddressListEntity> one = list();
        assertEquals(1, one.size());
        // Only the updated first address is left, still not the default.
        assertEquals("示范园区行政楼二层 202室 张三 false", row(one.get(0)));
    }

    private void edit(boolean update, String userAddressId, String addressId, String detail, String name, String mobile,
                      boolean isDefault) throws Exception {
        // Taking the size before starting makes the wait match this call's answer, not an earlier
        // one.
        int before = answers.size();
        // The update flag picks between adding (false) and changing the address named by
        // userAddressId (true).
        new AddressEditUseCase(new HTTPAddressEditGateway(update), editPort)
                .startEditAddress(userAddressId, addressId, detail, name, mobile, isDefault, 1);
        StandInUser.waitFor(() -> answers.size() > before);
    }

    /**
     * Fails the test from inside the callback if the list cannot be read, instead of waiting for
     * it.
     */
    private List<AddressListEntity> list() throws Exception {
        int before = lists.size();
        new AddressListUseCase(new HTTPAddressListGateway(), new AddressListOutputPort() {
            @Override public void toStartGetAddressList() { }
            @Override public void getAddressListSuccess(List<AddressListEntity> list) { lists.add(list); }
            @Override public void getAddressListFailed(String msg) { throw new AssertionError(msg); }
        }).startGetAddressList();
        StandInUser.waitFor(() -> lists.size() > before);
        return lists.get(lists.size() - 1);
    }

    private static String row(AddressListEntity a) {
        // Joins the fields the test compares into one string: full area name, details, eater name
        // and default flag.
        return a.addressFullName + " " + a.addressDetails + " " + a.eaterName + " " + a.defaultAddressEnable;
    }
}
