/*
 * Screen-side contract for showing undone orders, whose list may be null, or an error text.
 */
package com.welvoza.reserve.home_pager.get_undone_order.ui;

import com.welvoza.reserve.home_pager.entity.UnDoneOrderEntity;

import java.util.List;

public interface GetUndoneOrderView {
    void getUndoneOrderSucceed(List<UnDoneOrderEntity> orderList);

    void showErrorMessage(String errorMessage);
}
