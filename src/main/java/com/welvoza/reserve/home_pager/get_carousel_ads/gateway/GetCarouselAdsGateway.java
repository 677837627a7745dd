/*
 * Source of carousel adverts, fetched in one call that returns a response object.
 */
package com.welvoza.reserve.home_pager.get_carousel_ads.gateway;

import com.welvoza.reserve.home_pager.get_carousel_ads.interactor.GetCarouselAdsResponse;

public interface GetCarouselAdsGateway {
    GetCarouselAdsResponse getCarouselAds();
}
