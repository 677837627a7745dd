/*
 * Changes a meal card's state with one blocking POST that carries the card id and the state as
 * strings, then maps the parsed reply into a ChangeCardStatusResponse. The network call runs on
 * the calling thread, which is why ChangeCardStatusUseCase runs it on its task executor.
 */
package com.welvoza.reserve.card.change_card_status.gateway;

import com.welvoza.reserve.card.change_card_status.interactor.ChangeCardStatusResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpChangeCardStatusGateway implements ChangeCardStatusGateway {
    private String API = "/pay/api/v1/mealcardInfo/changeState";

    @Override
    public ChangeCardStatusResponse change(String cardId, int state) {
        Map<String, String> params = new HashMap<>();
        params.put("cardId", cardId);
        params.put("state", String.valueOf(state));
        StringResponse json = HttpTools.getInstance().post(API, params);
        ZysHttpResponse<String> httpResponse = ZysApiUtil.parseResponse(json, String.class);
        ChangeCardStatusResponse response = new ChangeCardStatusResponse();
        response.success = httpResponse.success;
        // errorMessage is copied only on failure; on success it stays null, and the reply's data
        // is not used.
        if (!httpResponse.success) {
            response.errorMessage = httpResponse.errorMessage;
        }
        return response;
    }
}
