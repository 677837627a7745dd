/*
 * Fetches the app's reporting parameters into the shared "call_chain" MMKV store whenever the
 * service runs with a network connection. A stored guid is used directly. Without one, getGuid
 * registers the device, caches the returned guid and then calls getCallParam. getCallParam writes
 * "tagpath", "overtime", "Sample" and "taskT"; the first three drive CallChainInterceptor's
 * must-report paths, slow-call threshold and sampling.
 */
package com.jaltenor;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jaltenor.net.NetWorkRequestHelper;
import com.jaltenor.net.request.InitRequest;
import com.jaltenor.net.response.Init_Response;
import com.jaltenor.net.response.Response_AppMonitor;
import com.jaltenor.tools.EventTools;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.alsarex.logutils.YLog;

import rx.Subscriber;

public class CallParamServices extends IntentService {

    private static String TAG = "CallParamServices";
    /**
     * Opened in onCreate and read by the static request methods. getCallParam skips its writes
     * while this is still null.
     */
    public static MMKV mKV;
    
    /**
     * The passed name is ignored; the worker is always named "CallParamServices".
     */
    public CallParamServices(String name) {
        super("CallParamServices");
    }

    public CallParamServices() {
        super("CallParamServices");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (EventTools.isHaveNet()){
            // An absent guid decodes to "" and leads to registration first.
            String guid = mKV.decodeString("guid","");
            YLog.i(TAG, "have guid ? :"+guid);
            if (guid.equals("")){
                //没有 guid 重新获取
                getGuid();
            }else {
                getCallParam(guid);
            }
        }else {
            YLog.i(TAG, "onHandleIntent: 没有网络");
        }
    }



    @Override
    public void onCreate() {
        super.onCreate();
        // Opened once per process because the field is static and shared with the static methods.
        if (mKV == null)
            mKV = MMKV.mmkvWithID("call_chain", MMKV.MULTI_PROCESS_MODE, "param");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Results arrive through the Subscriber callbacks. Failures are only logged, so previously
     * stored values stay in force.
     */
    public static void getCallParam(final String guid) {
        try {
            NetWorkRequestHelper.doIssued(AlsarexCallChain.APP_KEY, AlsarexCallChain.APP_SECRET, guid, new Subscriber<Response_AppMonitor>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    YLog.e(TAG, "查询指标接口的onError:" + e.toString());
                }

                @Override
                public void onNext(Response_AppMonitor appMonitor) {

                    // Only an errorCode of "SUCCESS" updates the store, and on API below 21
                    // nothing is written even then.
                    if (appMonitor != null && "SUCCESS".equals(appMonitor.getErrorCode())) {
                        Response_AppMonitor.BizContent bizContent = appMonitor.getBizContent();
                        YLog.i(TAG, "SDK_指标查询成功" + appMonitor.toString());
                        if (bizContent != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (bizContent.getBizUnitMetricList() != null && !TextUtils.isEmpty(bizContent.getBizUnitMetricList().toString())) {
                                Gson gson = new Gson();
                                // The metric list is stored as Gson JSON text, which isMustPath in
                                // CallChainInterceptor searches by substring.
                                String s = gson.toJson(bizContent.getBizUnitMetricList());
                                if (mKV != null) {
                                    mKV.encode("tagpath", s);
                                    YLog.i(TAG, "must commit path : " + mKV.decodeString("tagpath", ""));
                                }
                            } else {
                                YLog.e(TAG, "SDK_指标查询成功: is null");
                            }
                            if (mKV != null) {
                                // The response time arrives in seconds and is stored in
                                // milliseconds; for example, "3" becomes 3000, the value isTimeOUT
                                // compares against.
                                mKV.encode("overtime", Integer.valueOf(bizContent.getNwResponseTime()) * 1000);
                                YLog.i(TAG, " 超时阀值： " + mKV.decodeInt("overtime", 2000));
                                // Stored as-is; spanFinish finishes a sampled span when its random
                                // number is below this value.
                                mKV.encode("Sample", Integer.valueOf(bizContent.getNwSamplingRate()));
                                YLog.i(TAG, "采样率： " + mKV.decodeInt("Sample", 0));
                                String nwMobileNet = bizContent.getNwMobileNet();

                                // Integer.valueOf parses the string, so it must hold a plain
                                // integer.
                                mKV.encode("taskT", Integer.valueOf(nwMobileNet));
                                YLog.i(TAG, "记录上报周期 " + mKV.decodeInt("taskT", 123));
                            }
                        }
                    } else {
                        YLog.e(TAG, "SDK_查询:服务端返回失败");
                    }
                }
            },"http://stats.example");
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e("call chain 指标获取", e);
        }
    }

    public static void getGuid() {
        YLog.d(TAG, "getGuid: ");
        // The ANDROID_ID lookup needs a context, so without one no registration is attempted.
        if (AlsarexCallChain.mContext == null) {
            YLog.d(TAG, "getGuid:  mContext == null ");
            return;
        }
        try {
            InitRequest initRequest = new InitRequest();
            // Collects device and app identity for the registration request; platform 1 is sent as
            // a fixed value.
            initRequest.setAndroidId(Settings.System.getString(AlsarexCallChain.mContext.getContentResolver(), Settings.System.ANDROID_ID));
            initRequest.setAppId(AlsarexCallChain.APP_KEY);
            initRequest.setAppSecret(AlsarexCallChain.APP_SECRET);
            initRequest.setDeviceModel(Build.MODEL);
            initRequest.setImei(EventTools.getIMEI());
            initRequest.setPlatform(1);
            initRequest.setSn(Build.SERIAL);
            initRequest.setSysVersion(Build.VERSION.SDK_INT + "");
            initRequest.setVersionCode(EventTools.getVersionCode());
            initRequest.setVersionName(EventTools.getVerName());

            YLog.i(TAG, "get guid Request : " + initRequest.toString());
            NetWorkRequestHelper.doInit(initRequest, new Subscriber<Init_Response>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    YLog.e(TAG, e);
                }

                @Override
                public void onNext(Init_Response response) {
                    if (response != null && response.isSuccess()) {
                        if (!TextUtils.isEmpty(response.getResultObject().getGuid())) {
                            /**
                             * 请求成功 缓存到本地
                             */
                            String fixGuid = response.getResultObject().getGuid();
                            YLog.i(TAG, "SDK_FixGuid 成功缓存：" + fixGuid);
                            // The guid is cached before the parameter request so later runs skip
                            // registration.
                            mKV.encode("guid", fixGuid);
                            getCallParam(fixGuid);
                        }
                    }
                }
            },"http://collector.example/");
        } catch (Exception e) {
            YLog.e("call chain 获取guid异常", e);
        }
    }

}
