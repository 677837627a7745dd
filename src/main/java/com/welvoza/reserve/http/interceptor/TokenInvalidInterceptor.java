/*
 * Wraps the app's HTTP executor to detect lost login sessions. A 401 reply passes its body text to
 * AppContext.userTokenInvalidInputPort and is then returned as is. Other non-200 replies with a
 * body are parsed, and a USER_DEL_EXCEPTION error message also notifies the port and swaps in a
 * copy of the response that carries a fixed login-expired error. In every other case the original
 * response is returned untouched.
 */
package com.welvoza.reserve.http.interceptor;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.http.dto.ResponseJsonDto;
import com.melvenex.canteen.http.interceptor.Interceptor;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.canteen.log.singleton.Logs;

public class TokenInvalidInterceptor implements Interceptor {
    @Override
    public ByteArrayResponse intercept(Executor httpExecutor, HttpRequest request, HttpRequestConfig httpRequestConfig) {
        ByteArrayResponse response = httpExecutor.execute(request, httpRequestConfig);
        if (response.httpCode == 401) {// http 401 token失效
            // A null body is reported as an empty string rather than skipped.
            String json = response.response == null ? "" : new String(response.response);//获取responseString信息
            AppContext.userTokenInvalidInputPort.userTokenInvalid(json);
        } else if (response.httpCode != 200 && response.response != null) {// 其他的http错误，检查是否为用户已删除
            String json = new String(response.response);
            // HTML or XML error pages are skipped because they would not parse into the JSON error
            // shape.
            if (!TextUtils.isEmpty(json) && !json.contains("<html>") && !json.contains("<Error>")) {
                try {
                    StringResponse res = new StringResponse();
                    res.response = json;
                    ZysHttpResponse response2 = ZysApiUtil.parseResponse(res, ResponseJsonDto.class);
                    // Only this exact message triggers the forced logout; any other parsed error
                    // falls through to the original response.
                    if (response2.errorMessage != null && response2.errorMessage.length() > 0 && "USER_DEL_EXCEPTION".equals(response2.errorMessage)) {
                        AppContext.userTokenInvalidInputPort.userTokenInvalid("您的登录状态已失效，请重新登录");
                        // The replacement copies the request, timing, length and final-request
                        // metadata from the original, and only the body and errorMessage are new.
                        ByteArrayResponse response1 = new ByteArrayResponse();
                        response1.httpCode = response.httpCode;
                        response1.error("{\"errCode\":\"\",\"errMsg\":\"您的登录状态已失效，请重新登录\"}");
                        response1.errorMessage = "您的登录状态已失效，请重新登录";
                        response1.request = response.request;
                        response1.duration = response.duration;
                        response1.contentLength = response.contentLength;
                        response1.date = response.date;
                        response1.finalRequestHeaders = response.finalRequestHeaders;
                        response1.finalRequestLength = response.finalRequestLength;
                        response1.finalRequestDate = response.finalRequestDate;
                        response1.finalConfig = response.finalConfig;
                        return response1;
                    }
                } catch (IllegalStateException e) {
                    // A parse failure is only logged, and the original response is still returned
                    // below.
                    Logs.get().e(e);
                }
            }
        }
        return response;
    }
}
