/*
 * Copies a ThirdBindDto's three fields into a separate object, which the use case hands to the
 * output port when binding succeeds.
 */
package com.welvoza.reserve.mine_pager.ui.thirdbind.entity;

import com.welvoza.reserve.mine_pager.ui.thirdbind.dto.ThirdBindDto;

public class ThirdBindEntity {
    public String wxUserId;
    public String aliUserId;
    public boolean haveFace;
    public ThirdBindEntity(ThirdBindDto dto) {
        this.wxUserId=dto.wxUserId;
        this.aliUserId=dto.aliUserId;
        this.haveFace=dto.haveFace;
    }
}
