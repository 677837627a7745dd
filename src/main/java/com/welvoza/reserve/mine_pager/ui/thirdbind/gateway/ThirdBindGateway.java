/*
 * Contract for binding a third-party account: it returns the bound details, or null on failure.
 */
package com.welvoza.reserve.mine_pager.ui.thirdbind.gateway;

import com.welvoza.reserve.mine_pager.ui.thirdbind.entity.ThirdBindEntity;

public interface ThirdBindGateway {
    ThirdBindEntity toBindThird(String thirdUserType,String authCode);
}
