/*
 * Loads one page of arrears or offline records by posting form parameters to one of two report
 * endpoints, parsing the reply and converting the DTO list to entities. Both load methods check
 * connectivity first and block until the post returns. Each hands back a
 * GetNonPaymentOrderListResponse holding either a list or an error message. cancel asks HttpTools
 * to cancel requests on both paths.
 */
package com.welvoza.reserve.arrears_order.non_payment.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.arrears_order.converter.NonPaymentOrderListDtoToEntityConverter;
import com.welvoza.reserve.arrears_order.dto.OfflinePaymentOrderListDto;
import com.welvoza.reserve.arrears_order.dto.PaymentOrderListDto;
import com.welvoza.reserve.arrears_order.non_payment.interactor.GetNonPaymentOrderListResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpNonPaymentOrderListGateway implements NonPaymentOrderListGateway {
    /**
     * These relative paths are also the keys passed to cancel.
     */
    private String API = "/report/api/v1/zysArrearageOrder/arrearslistForApp";
    private String API2 = "/report/api/v1/report/offLineLog/logListForApp";
    private NonPaymentOrderListDtoToEntityConverter converter = new NonPaymentOrderListDtoToEntityConverter();

    @Override
    public GetNonPaymentOrderListResponse getNonPaymentOrderList(int beginIndex, int loadCount) {
        GetNonPaymentOrderListResponse result = new GetNonPaymentOrderListResponse();
        // When offline, the method returns without sending a request. The user sees a toast, the
        // result carries the same message, and success is left unset.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            result.errorMessage = "网络已断开";
            return result;
        }
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("arreStatus", "1"); // 欠费状态
        // beginIndex and loadCount go straight into the paging parameters: for example, 20 and 10
        // send start=20 and limit=10.
        requestParams.put("start", String.valueOf(beginIndex));
        requestParams.put("limit", String.valueOf(loadCount));

        StringResponse response = HttpTools.getInstance().post(API, requestParams);
        ZysHttpResponse<PaymentOrderListDto> httpResponse = ZysApiUtil.parseResponse(
                response,
                PaymentOrderListDto.class
        );
        // 根据返回信息赋值操作结果
        result.success = httpResponse.success && httpResponse.data != null;
        // 操作成功，获取返回数据
        if (result.success) {
            // Success needs both the server flag and non-null data, so the converter is reached
            // only when a data object is present.
            result.nonPaymentOrderList = converter.convertList(httpResponse.data.list);
        }
        // 操作失败，获取失败信息
        else {
            // The error text is taken from the parsed response as it is.
            result.errorMessage = httpResponse.errorMessage;
        }

        return result;
    }

    @Override
    public GetNonPaymentOrderListResponse getOfflineNonPaymentOrderList(int beginIndex, int loadCount) {
        GetNonPaymentOrderListResponse result = new GetNonPaymentOrderListResponse();
        if(!Utils.isNetworkConnected(AppContext.context)){
            Utils.showToast("网络已断开");
            result.errorMessage = "网络已断开";
            return result;
        }
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("timeType","3"); // 时间类型
        // Besides the same paging pair, the offline query sends fixed timeType and additionalOrder
        // filter values.
        requestParams.put("additionalOrder","2"); // 补单状态
        requestParams.put("start", String.valueOf(beginIndex));
        requestParams.put("limit", String.valueOf(loadCount));

        StringResponse response = HttpTools.getInstance().post(API2, requestParams);
        ZysHttpResponse<OfflinePaymentOrderListDto> httpResponse = ZysApiUtil.parseResponse(response, OfflinePaymentOrderListDto.class);
        // 根据返回信息赋值操作结果
        result.success = httpResponse.success && httpResponse.data != null;
        // 操作成功，获取返回数据
        if (result.success) {
            // Offline records go through convertOfflineList, the counterpart of the convertList
            // call used for arrears.
            result.nonPaymentOrderList = converter.convertOfflineList(httpResponse.data.list);
        }
        // 操作失败，获取失败信息
        else {
            result.errorMessage = httpResponse.errorMessage;
        }

        return result;
    }

    @Override
    public void cancel() {
        // Both paths are cancelled because the caller may have either load in flight.
        HttpTools.getInstance().cancel(API);
        HttpTools.getInstance().cancel(API2);
    }
}
