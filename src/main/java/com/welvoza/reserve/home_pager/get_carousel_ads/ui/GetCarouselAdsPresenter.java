/*
 * Forwards use case results to the view: the advert list goes to getCarouselAdsSucceed, and it may
 * be null when the server returned none; errors go to showErrorMessage. startRequesting does
 * nothing, so the view gets no loading signal.
 */
package com.welvoza.reserve.home_pager.get_carousel_ads.ui;

import com.welvoza.reserve.home_pager.get_carousel_ads.gateway.dto.AdvertDto;
import com.welvoza.reserve.home_pager.get_carousel_ads.interactor.GetCarouselAdsOutputPort;

import java.util.List;

public class GetCarouselAdsPresenter implements GetCarouselAdsOutputPort {
    private GetCarouselAdsView view;

    public GetCarouselAdsPresenter(GetCarouselAdsView view) {
        this.view = view;
    }

    @Override
    public void succeed(List<AdvertDto> advertDtos) {
        view.getCarouselAdsSucceed(advertDtos);
    }

    @Override
    public void failed(String errorMessage) {
        view.showErrorMessage(errorMessage);
    }

    @Override
    public void startRequesting() {

    }
}
