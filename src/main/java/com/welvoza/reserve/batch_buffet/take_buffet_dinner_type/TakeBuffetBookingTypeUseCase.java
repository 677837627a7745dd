/*
 * Keeps the buffet selection as a list of date models, each holding the booking types chosen for
 * that date, and broadcasts changes to registered output ports. addBookingType and
 * reduceBookingType find the date by exact millisecond time and the type by dinnerId, then set the
 * count, append a new entry, or drop it; a date left with no types is removed from the list. Each
 * such call fires at most one per-item notification carrying the date model and its index, while
 * removeAllBookingType fires a single whole-state refresh.
 */
package com.welvoza.reserve.batch_buffet.take_buffet_dinner_type;

import com.welvoza.reserve.batch_buffet.adapter_date.BuffetDateModel;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TakeBuffetBookingTypeUseCase implements TakeBuffetBookingTypeInputPort {
    /**
     * Copy-on-write: add and remove copy the backing array, so the snapshot each notify loop takes
     * is unaffected by changes made during callbacks.
     */
    private final List<TakeBuffetBookingTypeOutputPort> outputPorts = new CopyOnWriteArrayList<TakeBuffetBookingTypeOutputPort>();
    /**
     * Replaced, not only cleared, by removeAllBookingType, so a reference obtained earlier from
     * getBuffetOrderInfo points to the emptied old object.
     */
    private BuffetBookingOrderInfo batchBuffetOrderInfo = new BuffetBookingOrderInfo();

    @Override
    public void addOutputPort(TakeBuffetBookingTypeOutputPort outputPort) {
        outputPorts.add(outputPort);
    }

    @Override
    public void removeOutputPort(TakeBuffetBookingTypeOutputPort
                                         outputPort) {
        if (outputPort != null) {
            outputPorts.remove(outputPort);
        }
    }

    @Override
    public void removeAllBookingType() {
        for (BuffetDateModel buffetDateModel : batchBuffetOrderInfo.getBuffetOrderInfo()) {
            for (BookingTypeEntity bookingTypeEntity : buffetDateModel.dinnerTypeVoList) {
                bookingTypeEntity.orderNumber = 0;// this is very importance to clear order number since if not,when reorder,the new order array has numbers which belong to the old array
            }
        }
        // Clearing first also empties the list for anyone still holding the previous
        // BuffetBookingOrderInfo.
        batchBuffetOrderInfo.getBuffetOrderInfo().clear();
        batchBuffetOrderInfo = new BuffetBookingOrderInfo();
        // One orderInfoUpdated stands in for per-item removals, so listeners must rebuild from the
        // new, empty state.
        notifyOutputPorts();
    }

    @Override
    public void addBookingType(Date date, BookingTypeEntity bookingTypeEntity, int orderNumber) {
        // Index of the date model with this exact time, or -1 when there is none.
        int datePos = checkDateModel(date);
        if (datePos >= 0) {//add  or delete order item
            BuffetDateModel buffetDateModel = batchBuffetOrderInfo.getBuffetOrderInfo().get(datePos);
            // The stored entity with the same dinnerId, which may be a different instance from the
            // one passed in; its count is the one updated.
            BookingTypeEntity itemPos = checkBookingType(buffetDateModel, bookingTypeEntity);
            if (itemPos != null) {
                if (orderNumber > 0) {
                    // The count is replaced, not added to: a call with 3 after 2 leaves 3.
                    itemPos.orderNumber = orderNumber;
                    notifyOutputPortsItemChanged(buffetDateModel, datePos);
                } else {
                    // A count of zero or less drops the type.
                    removeBookingType(buffetDateModel, itemPos, datePos);
                }
            } else {
                // A new type with a count of zero or less is ignored and no listener is told.
                if (orderNumber > 0) {
                    bookingTypeEntity.orderNumber = orderNumber;
                    buffetDateModel.dinnerTypeVoList.add(bookingTypeEntity);
                    notifyOutputPortsItemChanged(buffetDateModel, datePos);
                }
            }
        } else {
            // No model for this date yet: one is appended at the end, so its index is size - 1
            // after the add, and the count is stored as given.
            BuffetDateModel dateModel = new BuffetDateModel();
            dateModel.date = date;
            bookingTypeEntity.orderNumber = orderNumber;
            // The caller's entity itself goes into the list, so its orderNumber field becomes the
            // stored count.
            dateModel.dinnerTypeVoList.add(bookingTypeEntity);
            batchBuffetOrderInfo.getBuffetOrderInfo().add(dateModel);
            notifyOutputPortsItemAdded(dateModel, batchBuffetOrderInfo.getBuffetOrderInfo().size() - 1);
        }
    }

    @Override
    public void reduceBookingType(Date date, BookingTypeEntity bookingTypeEntity, int orderNumber) {
        int datePos = checkDateModel(date);
        // An unknown date or dinnerId is ignored without any notification.
        if (datePos >= 0) {//change or delete order item
            BuffetDateModel buffetDateModel = batchBuffetOrderInfo.getBuffetOrderInfo().get(datePos);
            BookingTypeEntity itemPos = checkBookingType(buffetDateModel, bookingTypeEntity);
            if (itemPos != null) {
                // The count is written before the branch, so a removed entity still carries the
                // zero or negative value it was given.
                itemPos.orderNumber = orderNumber;
                if (orderNumber > 0) {
                    notifyOutputPortsItemChanged(buffetDateModel, datePos);
                } else {
                    removeBookingType(buffetDateModel, itemPos, datePos);
                }
            }
        }
    }

    /**
     * Drops the type from its date. The emptied date model is dropped from the list too and
     * listeners are told it was removed; otherwise they are told it changed.
     */
    private void removeBookingType(BuffetDateModel buffetDateModel, BookingTypeEntity itemPos, int datePos) {
        buffetDateModel.dinnerTypeVoList.remove(itemPos);
        if (buffetDateModel.dinnerTypeVoList.size() > 0) {
            notifyOutputPortsItemChanged(buffetDateModel, datePos);
        } else {
            // Removal by int index; later models shift down one, and itemRemoved reports the
            // position the model held before removal.
            batchBuffetOrderInfo.getBuffetOrderInfo().remove(datePos);
            notifyOutputPortsItemRemoved(buffetDateModel, datePos);
        }
    }

    @Override
    public BuffetBookingOrderInfo getBuffetOrderInfo() {
        return batchBuffetOrderInfo;
    }

    /**
     * Linear scan comparing getTime(), so dates match only to the millisecond; the same day at
     * 00:00 and at 12:00 become two separate entries.
     */
    private int checkDateModel(Date date) {
        for (int i = 0; i < batchBuffetOrderInfo.getBuffetOrderInfo().size(); i++) {
            if (batchBuffetOrderInfo.getBuffetOrderInfo().get(i).date.getTime() == date.getTime()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the entity already in the list with a matching dinnerId, or null if the date has
     * none.
     */
    private BookingTypeEntity checkBookingType(BuffetDateModel buffetDateModel, BookingTypeEntity bookingTypeEntity) {
        for (BookingTypeEntity orderedBookingType : buffetDateModel.dinnerTypeVoList) {
            if (bookingTypeEntity.dinnerId == orderedBookingType.dinnerId) {
                return orderedBookingType;
            }
        }
        return null;
    }

    /**
     * Ports run from last registered to first over a snapshot, so a port that registers or
     * unregisters mid-callback does not shift those still waiting.
     */
    private void notifyOutputPorts() {
        TakeBuffetBookingTypeOutputPort[] ports = outputPorts.toArray(new TakeBuffetBookingTypeOutputPort[0]);
        for (int i = ports.length - 1; i >= 0; i--) {
            ports[i].orderInfoUpdated(batchBuffetOrderInfo);
        }
    }

    /**
     * Called only for a newly appended date, so index is always the last position in the list.
     */
    private void notifyOutputPortsItemAdded(BuffetDateModel changedItem, int index) {
        TakeBuffetBookingTypeOutputPort[] ports = outputPorts.toArray(new TakeBuffetBookingTypeOutputPort[0]);
        for (int i = ports.length - 1; i >= 0; i--) {
            ports[i].itemAdded(batchBuffetOrderInfo, changedItem, index);
        }
    }

    private void notifyOutputPortsItemRemoved(BuffetDateModel changedItem, int index) {
        TakeBuffetBookingTypeOutputPort[] ports = outputPorts.toArray(new TakeBuffetBookingTypeOutputPort[0]);
        for (int i = ports.length - 1; i >= 0; i--) {
            ports[i].itemRemoved(batchBuffetOrderInfo, changedItem, index);
        }
    }

    private void notifyOutputPortsItemChanged(BuffetDateModel changedItem, int index) {
        TakeBuffetBookingTypeOutputPort[] ports = outputPorts.toArray(new TakeBuffetBookingTypeOutputPort[0]);
        for (int i = ports.length - 1; i >= 0; i--) {
            ports[i].itemChanged(batchBuffetOrderInfo, changedItem, index);
        }
    }
}
