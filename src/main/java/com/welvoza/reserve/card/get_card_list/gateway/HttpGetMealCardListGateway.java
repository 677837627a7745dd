/*
 * Fetches the meal card list with a blocking POST that sends no parameters, and copies the result
 * into a GetMealCardListResponse. It checks connectivity first and returns early, with a toast,
 * when offline. The request path is also the key passed to HttpTools in cancel, so cancel only
 * affects requests to this path.
 */
package com.welvoza.reserve.card.get_card_list.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.card.MealCard;
import com.welvoza.reserve.card.get_card_list.interactor.GetMealCardListResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.List;

public class HttpGetMealCardListGateway implements GetMealCardListGateway {
    private String API = "/pay/api/v1/mealcardInfo/getMealcardByUser";

    @Override
    public GetMealCardListResponse getMealCardList() {
        GetMealCardListResponse getMealCardListResponse = new GetMealCardListResponse();
        // When offline it returns with success left unset and errorMessage filled in, without
        // touching the network.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            getMealCardListResponse.errorMessage = "网络已断开";
            return getMealCardListResponse;
        }
        StringResponse json = HttpTools.getInstance().post(API);
        ZysHttpResponse<List<MealCard>> httpResponse = ZysApiUtil.parseResponseToList(json, MealCard.class);
        // A success reply with null data still counts as a failure, so mealCardList is non-null
        // whenever success is true.
        getMealCardListResponse.success = httpResponse.success && (httpResponse.data!=null);
        if(getMealCardListResponse.success){
            // Copied into a fresh list so the response does not share the parsed reply's list.
            getMealCardListResponse.mealCardList = new ArrayList<>();
            getMealCardListResponse.mealCardList.addAll(httpResponse.data);
        }else{
            getMealCardListResponse.errorMessage = httpResponse.errorMessage;
        }
        return getMealCardListResponse;
    }

    @Override
    public void cancel() {
        HttpTools.getInstance().cancel(API);
    }
}
