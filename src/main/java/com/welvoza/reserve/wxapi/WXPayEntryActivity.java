package com.welvoza.reserve.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvoza.reserve.AppContext;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The activity WeChat calls back after a payment: hands the answer's code (0 paid, anything else
 * not paid) to AppContext.wxPayInputPort and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // An intent that carries no WeChat answer closes the page without a result.
        if (AppContext.wxAPI == null || !AppContext.wxAPI.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (AppContext.wxPayInputPort != null) {
            AppContext.wxPayInputPort.wxpayResult(baseResp.errCode);
        }
        finish();
    }
}
