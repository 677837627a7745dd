/*
 * Holds the bind response data that HTTPThirdBindGateway parses, with public fields filled
 * directly.
 */
package com.welvoza.reserve.mine_pager.ui.thirdbind.dto;

public class ThirdBindDto {
    public String wxUserId;
    public String aliUserId;
    public boolean haveFace;
}
