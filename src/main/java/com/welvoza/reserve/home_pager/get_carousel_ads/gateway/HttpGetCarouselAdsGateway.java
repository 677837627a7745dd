/*
 * Posts an empty parameter map to the advert client-list endpoint, parses the reply as a list of
 * AdvertDto, and copies the outcome into a GetCarouselAdsResponse. The call runs on the caller's
 * thread; GetCarouselAdsUseCase calls it from its task executor.
 */
package com.welvoza.reserve.home_pager.get_carousel_ads.gateway;

import com.welvoza.reserve.home_pager.get_carousel_ads.gateway.dto.AdvertDto;
import com.welvoza.reserve.home_pager.get_carousel_ads.interactor.GetCarouselAdsResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpGetCarouselAdsGateway implements GetCarouselAdsGateway {
    private String API = "/news/api/v1/advert/clientList";


    @Override
    public GetCarouselAdsResponse getCarouselAds() {
        GetCarouselAdsResponse advertsResponse = new GetCarouselAdsResponse();
        Map<String, String> params = new HashMap<>();
        ZysHttpResponse<List<AdvertDto>> httpResponse = ZysApiUtil.parseResponseToList(HttpTools.getInstance().post(API, params), AdvertDto.class);
        advertsResponse.success = httpResponse.success;
        // Only one of the two result fields is filled: advertList on success, errorMessage on
        // failure.
        if (advertsResponse.success) {
            // A successful reply with null or empty data leaves advertList null rather than an
            // empty list, so every consumer down to the view must null-check.
            if (httpResponse.data != null && httpResponse.data.size() > 0) {
                advertsResponse.advertList = new ArrayList<>();
                advertsResponse.advertList.addAll(httpResponse.data);
            }
        } else {
            advertsResponse.errorMessage = httpResponse.errorMessage;
        }
        return advertsResponse;
    }
}
