/*
 * Fans order-list refresh requests out to every registered output port by calling the matching
 * method on each one. notifyAllOrderList maps to the ports' notifyAllList.
 */
package com.welvoza.reserve.order_pager.intercator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderListNotifyDataSetChangedUseCase implements IOrderListNotifyDataSetChangedInputPort {

    /**
     * Each loop walks a copy-on-write snapshot, so ports may be added or cleared during a
     * notification without breaking it. A port added mid-loop is first called on the next
     * notification. add does not skip duplicates, so a port registered twice is notified twice.
     */
    public List<IOrderListNotifyDataSetChangedOutPort> outPorts = new CopyOnWriteArrayList<>();

    @Override
    public void addOrderListOutPort(IOrderListNotifyDataSetChangedOutPort outPort) {
        outPorts.add(outPort);
    }

    @Override
    public void removeAllOutPort() {
        outPorts.clear();
    }

    @Override
    public void notifyWaitPayList() {
        for (IOrderListNotifyDataSetChangedOutPort p : outPorts) {
            p.notifyWaitPayList();
        }
    }

    @Override
    public void notifySuccessList() {
        for (IOrderListNotifyDataSetChangedOutPort p : outPorts) {
            p.notifySuccessList();
        }
    }

    @Override
    public void notifyTakemealsList() {
        for (IOrderListNotifyDataSetChangedOutPort p : outPorts) {
            p.notifyTakemealsList();
        }
    }

    @Override
    public void notifyAllOrderList() {
        for (IOrderListNotifyDataSetChangedOutPort p : outPorts) {
            p.notifyAllList();
        }
    }
}
