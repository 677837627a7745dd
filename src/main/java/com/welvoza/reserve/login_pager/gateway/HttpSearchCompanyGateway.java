/*
 * Looks up a supplier's company record over HTTP by supplier code, returning the parsed
 * CompanyVoDto or null. On null, the reason is kept for retrieval through the error getter.
 */
package com.welvoza.reserve.login_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.login_pager.dto.CompanyVoDto;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpSearchCompanyGateway implements SearchCompanyGateway {
    private final String API_SEARCH_COMPANY = "https://cms.supplier-portal.example/base/api/v1/ImsOpenMerchant/getBySupplier";
    /**
     * Holds the reason for the most recent null result. A successful search does not reset it, so
     * read it only after a null return.
     */
    private String mErrorMessage;

    @Override
    public CompanyVoDto toSearchCompany(String supplierCode) {
        // 检查下网络环境
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }
        //请求接口
        Map<String,String> map = new HashMap<>();
        map.put("supplierCode", supplierCode);
        StringResponse json = HttpTools.getInstance().post(API_SEARCH_COMPANY,map);

        ZysHttpResponse<CompanyVoDto> zysHttpResponse = ZysApiUtil.parseResponse(json,CompanyVoDto.class);
        if (TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
            // May return null both on failure and when the data field is absent.
            return zysHttpResponse.data;
        } else {
            mErrorMessage = zysHttpResponse.errorMessage;
            return null;
        }
    }

    /**
     * Returns the offline message or the server error message from the latest failed search.
     */
    public String getmErrorMessage() {
        return mErrorMessage;
    }
}
