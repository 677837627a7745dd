/*
 * The callbacks the presenter drives: loading on and off, error display, and replacing or
 * extending the displayed order list.
 */
package com.welvoza.reserve.rooms.ui;

import com.welvoza.reserve.rooms.entity.RoomsOrder;

import java.util.List;

public interface GetRoomsOrderListView {

    void showLoading(String msg);

    void hideLoading();

    void showErrorMessage(String message);

    void showRoomsOrderList(List<RoomsOrder> roomsOrderList);

    void appendRoomsOrderList(List<RoomsOrder> roomsOrderList);
}
