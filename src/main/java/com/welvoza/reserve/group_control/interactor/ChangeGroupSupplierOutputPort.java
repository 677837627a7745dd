/*
 * Receives a supplier switch's start, its new token entity and access token, or a failure message.
 */
package com.welvoza.reserve.group_control.interactor;

import com.welvoza.reserve.login_pager.entity.TokenEntity;

public interface ChangeGroupSupplierOutputPort {
    void startRequesting();

    void succeed(TokenEntity tokenEntity, String accessToken);

    void failed(String failMessage);

}
