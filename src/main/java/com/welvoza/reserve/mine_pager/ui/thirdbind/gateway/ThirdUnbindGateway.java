/*
 * Contract for unbinding a third-party account, returning true only when the unbind succeeded.
 */
package com.welvoza.reserve.mine_pager.ui.thirdbind.gateway;

public interface ThirdUnbindGateway {
    boolean toUnBindThird(String thirdUserType,String authCode);
}
