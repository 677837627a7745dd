/*
 * Fetches one page of either the arrears record list or the offline order log over HTTP and
 * converts the DTO list into entity objects for the use case. Both calls block on the caller's
 * thread. Each checks connectivity, posts the paging parameters through the shared HttpTools
 * singleton, parses the body with ZysApiUtil, and then fills a GetPaymentOrderListResponse. cancel
 * stops requests on both endpoints by their paths.
 */
package com.welvoza.reserve.arrears_order.payment.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.arrears_order.converter.NonPaymentOrderListDtoToEntityConverter;
import com.welvoza.reserve.arrears_order.dto.OfflinePaymentOrderListDto;
import com.welvoza.reserve.arrears_order.dto.PaymentOrderListDto;
import com.welvoza.reserve.arrears_order.payment.interactor.GetPaymentOrderListResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpPaymentOrderListGateway implements PaymentOrderListGateway {
    /**
     * The same path strings are passed to HttpTools.cancel, so changing one here also changes what
     * cancel targets.
     */
    private String API = "/report/api/v1/zysArrearageOrder/arrearslistForApp";
    private String API2 = "/report/api/v1/report/offLineLog/logListForApp";
    private NonPaymentOrderListDtoToEntityConverter converter;

    public HttpPaymentOrderListGateway() {
        converter = new NonPaymentOrderListDtoToEntityConverter();
    }

    @Override
    public GetPaymentOrderListResponse getPaymentOrderList(int page, int offset) {
        GetPaymentOrderListResponse response = new GetPaymentOrderListResponse();
        // Returns early with success left false, so callers see only the error message; a toast is
        // shown as well.
        if (!Utils.isNetworkConnected(AppContext.context)){
            Utils.showToast("网络已断开");
            response.errorMessage = "网络已断开";
            return response;
        }
        Map<String, String> paramMap = new HashMap<>();
        // Fixed filter sent with every arrears request. The offset argument is sent as limit,
        // which is the page size the use case passes in.
        paramMap.put("arreStatus", "2");
        paramMap.put("start", String.valueOf(page));
        paramMap.put("limit", String.valueOf(offset));
        StringResponse rawResponse = HttpTools.getInstance().post(API, paramMap);
        ZysHttpResponse zysResponse = ZysApiUtil.parseResponse(rawResponse, PaymentOrderListDto.class);

        // Requires a parsed data object as well as a success flag, so the cast and list access
        // below run only on a non-null body.
        response.success = zysResponse.success && zysResponse.data != null;
        if (response.success) {
            response.nonPaymentOrderList = converter.convertList(((PaymentOrderListDto) zysResponse.data).list);
        } else {
            response.errorMessage = zysResponse.errorMessage;
        }
        return response;
    }

    @Override
    public GetPaymentOrderListResponse getOfflinePaymentOrderList(int page, int offset) {
        GetPaymentOrderListResponse response = new GetPaymentOrderListResponse();
        if (!Utils.isNetworkConnected(AppContext.context)){
            Utils.showToast("网络已断开");
            response.errorMessage = "网络已断开";
            return response;
        }
        Map<String, String> paramMap = new HashMap<>();
        // Fixed filters for the offline log query; start and limit follow as in the arrears
        // request.
        paramMap.put("timeType", "3");
        paramMap.put("additionalOrder", "1");
        paramMap.put("start", String.valueOf(page));
        paramMap.put("limit", String.valueOf(offset));
        StringResponse rawResponse = HttpTools.getInstance().post(API2, paramMap);
        ZysHttpResponse zysResponse = ZysApiUtil.parseResponse(rawResponse, OfflinePaymentOrderListDto.class);

        response.success = zysResponse.success && zysResponse.data != null;
        if (response.success) {
            response.nonPaymentOrderList = converter.convertOfflineList(((OfflinePaymentOrderListDto) zysResponse.data).list);
        } else {
            response.errorMessage = zysResponse.errorMessage;
        }
        return response;
    }

    @Override
    public void cancel() {
        // Cancels both endpoints regardless of which list was requested.
        HttpTools.getInstance().cancel(API);
        HttpTools.getInstance().cancel(API2);
    }
}
