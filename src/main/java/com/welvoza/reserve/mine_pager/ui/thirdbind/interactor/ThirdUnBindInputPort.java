/*
 * Entry point the caller uses to begin unbinding a third-party account.
 */
package com.welvoza.reserve.mine_pager.ui.thirdbind.interactor;

public interface ThirdUnBindInputPort {
    void startUnBindThird(String thirdUserType,String authCode);
}
