/*
 * Handles WeChat Pay registration for the app. registerWX(String) stores the app id through
 * SPUtils, registers it with the WeChat OpenSDK, and keeps the IWXAPI and a broadcast receiver in
 * AppContext static fields. getWXAppID fetches the id through WXPayConfigUseCase and an HTTP
 * gateway. When no other output port is given, this class is the port, and a successful fetch
 * calls registerWX with the id. clearWX undoes all of this: it blanks the stored id, unregisters
 * the receiver and unregisters the app.
 */
package com.welvoza.reserve.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.wxapi.WXPayEntryActivity;
import com.welvoza.reserve.wxpay.gateway.HTTPWXPayConfigGateway;
import com.welvoza.reserve.wxpay.interactor.WXPayConfigOutputPort;
import com.welvoza.reserve.wxpay.interactor.WXPayConfigUseCase;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayManager implements WXPayConfigOutputPort {

    /**
     * Preferences key under which the app id is stored.
     */
    private static final String WX_APPID = "wx_appid";

    private HTTPWXPayConfigGateway mGateway;
    private WXPayConfigUseCase mUseCase;

    /**
     * Message from the gateway created by the latest getWXAppID call. Returns "" before any fetch
     * has been made.
     */
    public String getErrMsg() {
        return mGateway != null ? mGateway.getErrorMessage() : "";
    }

    /**
     * Defaults to "" when nothing has been stored.
     */
    private String wxAppId() {
        return (String) SPUtils.get(AppContext.context, WX_APPID, "");
    }

    public boolean isWXAppIDSetted() {
        return !TextUtils.isEmpty(wxAppId());
    }

    /**
     * 注册微信支付
     */
    public void registerWX() {
        // Does nothing until an id has been stored, either by registerWX(String) or by a
        // successful fetch.
        if (isWXAppIDSetted()) {
            registerWX(wxAppId());
        }
    }

    /**
     * 清除微信支付
     */
    public void clearWX() {
        // Storing an empty string makes isWXAppIDSetted false, so registerWX() does nothing until
        // a new id is fetched. The receiver held in AppContext.wxReceiver is unregistered too.
        SPUtils.put(AppContext.context, WX_APPID, "");
        removeReceiver();
        if (AppContext.wxAPI != null) {
            AppContext.wxAPI.unregisterApp();
        }
    }

    /**
     * 注册微信支付
     *
     * @param wxAppId 微信appid
     */
    public void registerWX(String wxAppId) {
        // The id is stored first so that a later registerWX() call can register again without
        // fetching.
        SPUtils.put(AppContext.context, WX_APPID, wxAppId);
        // 通过微信APPID注册到微信
        IWXAPI wxApi = WXAPIFactory.createWXAPI(AppContext.context, wxAppId, false);
        wxApi.registerApp(wxAppId);
        AppContext.wxAPI = wxApi;
        // 注册接收广播
        removeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_VIEW);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // The data scheme is the app id itself, so only VIEW intents whose URI scheme equals the
        // id reach this receiver.
        intentFilter.addDataScheme(wxAppId);
        BroadcastReceiver wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // non-activity context.
                AppContext.context.startActivity(new Intent(
                        AppContext.context, WXPayEntryActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        // Held for the process (AppContext.wxReceiver), so it goes on the application context.
        AppContext.context.getApplicationContext().registerReceiver(wxReceiver, intentFilter);
        AppContext.wxReceiver = wxReceiver;
    }

    /**
     * 异步获取微信支付信息
     */
    public void getWXAppID(WXPayConfigOutputPort wxPayConfigOutputPort) {
        // Each call creates a new gateway and use case, so the isWorking guard only blocks repeats
        // on that one instance, and calls made one after another can fetch at the same time.
        mGateway = new HTTPWXPayConfigGateway();
        // A null port falls back to this manager, which then registers the fetched id.
        mUseCase = new WXPayConfigUseCase(mGateway, wxPayConfigOutputPort == null ?
                this : wxPayConfigOutputPort);
        mUseCase.startGetWXPayConfig();
    }

    private void removeReceiver() {
        if (AppContext.wxReceiver != null) {
            // Unregisters on the application context, the same context the receiver was registered
            // on.
            AppContext.context.getApplicationContext().unregisterReceiver(AppContext.wxReceiver);
            AppContext.wxReceiver = null;
        }
    }

    /**
     * Nothing to show when a fetch starts.
     */
    @Override
    public void toStartGetWXPayConfig() {

    }

    @Override
    public void getWXPayConfigSuccess(String appID) {
        // 注册微信
        registerWX(appID);
    }

    /**
     * Nothing is done on failure here; the reason can be read from getErrMsg.
     */
    @Override
    public void getWXPayConfigFailed() {

    }
}
