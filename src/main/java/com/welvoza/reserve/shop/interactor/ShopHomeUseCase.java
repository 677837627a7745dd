/*
 * Broadcasts shop-home events (food list refresh, booking status and a request to save the cart)
 * to registered ports synchronously on the caller's thread, in registration order. The index loops
 * re-read `size()` on each pass, so a port appended during a broadcast is also called in that same
 * broadcast.
 */
package com.welvoza.reserve.shop.interactor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopHomeUseCase implements IShopHomeInputPort {

    private List<IShopHomeOutPort> outPorts = new CopyOnWriteArrayList<>();

    @Override
    public void addOutPort(IShopHomeOutPort shopHomeOutPort) {
        outPorts.add(shopHomeOutPort);
    }

    @Override
    public void removeOutPort(IShopHomeOutPort shopHomeOutPort) {
        outPorts.remove(shopHomeOutPort);
    }

    @Override
    public void removeAllOutPort() {
        outPorts.clear();
    }

    @Override
    public void foodListNotifyDataChange() {
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).foodListNotifyDataSetChange();
        }
    }

    @Override
    public void refreshCanBookingStatus(boolean canBooking, String sellText,String bookingText) {
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).setCanBookingStatus(canBooking, sellText,bookingText);
        }
    }

    @Override
    public void saveShopCarList2SP() {
        // The saving itself is left to each port; this only asks every port to do it.
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).saveShopCarListData2SP();
        }
    }
}
