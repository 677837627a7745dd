/*
 * Entry point the caller uses to begin binding a third-party account.
 */
package com.welvoza.reserve.mine_pager.ui.thirdbind.interactor;

public interface ThirdBindInputPort {
    void startBindThird(String thirdUserType,String authCode);
}
