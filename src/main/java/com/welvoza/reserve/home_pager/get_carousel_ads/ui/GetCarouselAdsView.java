/*
 * Display side for carousel results; GetCarouselAdsPresenter calls it on the use case's response
 * executor.
 */
package com.welvoza.reserve.home_pager.get_carousel_ads.ui;

import com.welvoza.reserve.home_pager.get_carousel_ads.gateway.dto.AdvertDto;

import java.util.List;

public interface GetCarouselAdsView {
    void getCarouselAdsSucceed(List<AdvertDto> advertList);
    void showErrorMessage(String errorMessage);
}
