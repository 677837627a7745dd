/*
 * Asks a remote endpoint for the latest version of this app's package over HTTP and turns the
 * reply into a CheckUpdateEntity. The post returns its response directly, so the method blocks the
 * calling thread; the use case runs it on a worker executor. On failure it returns null and stores
 * a message that getErrorMessage exposes afterwards, and a later success leaves that earlier
 * message in place.
 */
package com.welvoza.reserve.setting_pager.checkUpdate.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.setting_pager.checkUpdate.dto.CheckUpdateDto;
import com.welvoza.reserve.setting_pager.checkUpdate.entity.CheckUpdateEntity;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 检测更新功能的网关实现
 */
public class HTTPCheckUpdateGateway implements CheckUpdateGateway {
    private String mErrorMessage;//记录错误信息
    private String API_CHECK_UPDATE = "https://cms.update-server.example/getAppVersion";

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public CheckUpdateEntity toStartCheckUpdate() {
        if (Utils.isNetworkConnected(AppContext.context)) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("appPackage", "com.welvoza.reserve");
            StringResponse uploadResult = HttpTools.getInstance().post(API_CHECK_UPDATE, parameters);
            ZysHttpResponse<CheckUpdateDto> resp = ZysApiUtil.parseResponse(uploadResult, CheckUpdateDto.class);
            // A non-empty errorMessage from the parser marks a failed request or parse; the text
            // is kept for getErrorMessage.
            if (!TextUtils.isEmpty(resp.errorMessage)) {//网络接口出现错误
                this.mErrorMessage = resp.errorMessage;
                return null;
            } else {
                // resp.data is the response envelope and its own data field is the version payload
                // copied into the entity.
                return new CheckUpdateEntity(resp.data.data);// 更新数据去解耦
            }
        } else {
            // With no network, no request is sent: the user sees a toast and the same text is
            // stored as the error.
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }
    }
}
