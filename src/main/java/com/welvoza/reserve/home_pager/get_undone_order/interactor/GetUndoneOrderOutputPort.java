/*
 * Callbacks the undone order use case makes: startRequesting first, then succeed with a list that
 * may be null, or failed with a message.
 */
package com.welvoza.reserve.home_pager.get_undone_order.interactor;

import com.welvoza.reserve.home_pager.entity.UnDoneOrderEntity;

import java.util.List;

public interface GetUndoneOrderOutputPort {
    void startRequesting();

    void succeed(List<UnDoneOrderEntity> orderList);

    void failed(String errorMessage);
}
