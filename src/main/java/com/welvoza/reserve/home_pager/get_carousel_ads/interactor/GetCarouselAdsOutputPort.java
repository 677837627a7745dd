/*
 * Callbacks GetCarouselAdsUseCase runs on its response executor: startRequesting per accepted
 * call, then succeed or failed.
 */
package com.welvoza.reserve.home_pager.get_carousel_ads.interactor;

import com.welvoza.reserve.home_pager.get_carousel_ads.gateway.dto.AdvertDto;

import java.util.List;

public interface GetCarouselAdsOutputPort {
    void succeed(List<AdvertDto> advertList);
    void failed(String errorMessage);
    void startRequesting();
}
