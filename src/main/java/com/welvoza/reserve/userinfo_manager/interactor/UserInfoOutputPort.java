/*
 * Receives a user-profile load result: success, or failure with the gateway's error message.
 */
package com.welvoza.reserve.userinfo_manager.interactor;

public interface UserInfoOutputPort {
    public void getUserInfoSuccess();
    public void getUserInfoFailed(String errorMessage);
}
