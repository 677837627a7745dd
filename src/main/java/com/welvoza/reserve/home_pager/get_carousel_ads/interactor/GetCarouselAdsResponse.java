/*
 * Gateway result; errorMessage is filled only on failure, and advertList may stay null even on
 * success.
 */
package com.welvoza.reserve.home_pager.get_carousel_ads.interactor;

import com.welvoza.reserve.home_pager.get_carousel_ads.gateway.dto.AdvertDto;

import java.util.List;

public class GetCarouselAdsResponse {
    public boolean success;
    public String errorMessage;
    public List<AdvertDto> advertList;
}
