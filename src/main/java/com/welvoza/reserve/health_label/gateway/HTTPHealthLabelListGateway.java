/*
 * Posts a status to the label list endpoint and turns each returned DTO into a HealthLabelEntity.
 * On failure it returns null and keeps the reason in mErrorMessage for getErrorMessage. A success
 * does not clear that field, so it only ever describes the latest failure.
 */
package com.welvoza.reserve.health_label.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.health_label.dto.HealthLabelDto;
import com.welvoza.reserve.health_label.entity.HealthLabelEntity;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HTTPHealthLabelListGateway implements HealthLabelListGateway {
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    /*
     * 获取健康标签列表
     * /food/api/v2/foodHealthLabel/list
     * */
    private String API_GET_HEALTHLABEL_LIST = "/food/api/v2/foodHealthLabel/list";

    @Override
    public List<HealthLabelEntity> getHealthLabelList(int foodHealthLabelStatus) {
        // Checks connectivity before posting. When offline it shows a toast, stores the same text
        // as the error and returns null without sending a request.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        Map<String, String> mapParam = new HashMap<>();
        // The status is sent as its decimal string, so 1 becomes "1".
        mapParam.put("foodHealthLabelStatus", foodHealthLabelStatus + ""); //标签状态

        StringResponse jsonString = HttpTools.getInstance().post(API_GET_HEALTHLABEL_LIST, mapParam);
        ZysHttpResponse response = ZysApiUtil.parseResponseToList(jsonString, HealthLabelDto.class);
        // The call fails if the response carries any error text, even when success is true, or if
        // success is false. In the second case the stored error text may be empty.
        if (!TextUtils.isEmpty(response.errorMessage) || !response.success) {
            mErrorMessage = response.errorMessage;
            return null;
        }

        List<HealthLabelEntity> healthLabelEntityList = new ArrayList<>();
        // The cast relies on parseResponseToList having been given HealthLabelDto.class.
        for (HealthLabelDto data : (List<HealthLabelDto>) response.data) {
            healthLabelEntityList.add(new HealthLabelEntity(data));
        }

        return healthLabelEntityList;
    }
}
