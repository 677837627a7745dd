package com.welvoza.reserve.alipay.interactor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

/**
 * Reads the result map of the Alipay SDK and tells the output port on the main thread. A message
 * with what 1 holds a payment result, what 2 an authorization result. Only resultStatus "9000"
 * counts as paid; an authorization also needs result_code "200" and gives its auth_code.
 */
public class AlipayUseCase implements AlipayInputPort {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final String STATUS_SUCCESS = "9000";

    private AlipayPayOutputPort payOutputPort;
    private AlipayAuthOutputPort authOutputPort;
    private final Handler handler = new Handler(Looper.getMainLooper(), this::handle);

    public AlipayUseCase(AlipayPayOutputPort payOutputPort) {
        this.payOutputPort = payOutputPort;
    }

    public AlipayUseCase(AlipayAuthOutputPort authOutputPort) {
        this.authOutputPort = authOutputPort;
    }

    @Override
    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    @SuppressWarnings("unchecked")
    private boolean handle(Message msg) {
        Map<String, String> result = (Map<String, String>) msg.obj;
        String resultStatus = result == null ? null : result.get("resultStatus");
        String memo = result == null ? null : result.get("memo");
        if (msg.what == SDK_PAY_FLAG && payOutputPort != null) {
            if (STATUS_SUCCESS.equals(resultStatus)) {
                payOutputPort.aliPaySuccess();
            } else {
                payOutputPort.aliPayFailed(TextUtils.isEmpty(memo) ? "支付失败" : memo);
            }
        } else if (msg.what == SDK_AUTH_FLAG && authOutputPort != null) {
            String authCode = resultValue(result, "auth_code");
            if (STATUS_SUCCESS.equals(resultStatus) && "200".equals(resultValue(result, "result_code"))) {
                authOutputPort.authSuccess(authCode);
            } else {
                authOutputPort.authFailed(TextUtils.isEmpty(memo) ? "授权失败" : memo);
            }
        }
        return true;
    }

    /**
     * The "result" entry of an authorization is a query string such as
     * "success=true&result_code=200&auth_code=xxx".
     */
    private String resultValue(Map<String, String> result, String key) {
        String query = result == null ? null : result.get("result");
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }
}
