/*
 * Entry point for starting a user-profile load; UserInfoUseCase runs it asynchronously.
 */
package com.welvoza.reserve.userinfo_manager.interactor;

public interface UserInfoInputPort {
    public void toGetUserInfo();
}
