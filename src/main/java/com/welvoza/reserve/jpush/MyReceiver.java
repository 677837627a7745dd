/*
 * Broadcast receiver for JPush intents that logs each event and opens an order's details when a
 * tapped notification carries an orderId. onReceive logs the extras through printBundle, starts
 * PushService, then branches on the intent action. Only NOTIFICATION_OPENED with an EXTRA entry
 * leads to jumpToOrder. jumpToOrder parses the EXTRA JSON and posts the navigation to the UI
 * executor, which relies on AppContext.activity and AppContext.box. Any exception in onReceive is
 * swallowed.
 */
package com.welvoza.reserve.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.helper.Logger;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.main.MainActivity;
import com.welvoza.reserve.order_pager.ui.OrderDetailsPager;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送自定义接收器。
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG";

    @Override
    public void onReceive(final Context context, Intent intent) {
        try{
            final Bundle bundle = intent.getExtras();
            // With a null extras bundle, printBundle throws here, the catch below absorbs it, and
            // neither the service start nor any branch runs.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() +
                    ", extras: " + printBundle(bundle));

            // This is reached for every action once logging succeeds, not only for notification
            // events.
            context.startService(new Intent(context, PushService.class));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt yields 0 when the ID key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // Opened notifications without an EXTRA entry are only logged.
                if (bundle.keySet().contains("cn.jpush.android.EXTRA")) {
                    jumpToOrder(context, bundle);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            //异常在这里 catch 住，避免应用崩溃，其他的推送能正常接收
        }
    }

    /**
     * 点击打开预定模块的订单详情
     */
    private void jumpToOrder( Context context , final Bundle bundle) {
        String bundleJson = bundle.getString("cn.jpush.android.EXTRA");
        // A missing or empty EXTRA means there is no order to open.
        if (TextUtils.isEmpty(bundleJson)) {
            Logger.i(TAG, "This message has no Extra data");
            return;
        }
        try {
            final JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            Iterator<String> it =  json.keys();
            // JSON object keys are unique, so at most one navigation task is posted per message.
            while (it.hasNext()) {
                final String myKey = it.next();
                if("orderId".equals(myKey)){
                    // The broadcast may arrive off the main thread, so starting the activity and
                    // changing AppContext.box is posted to the UI executor.
                    ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // With no current activity, the tap does nothing beyond the earlier
                            // logging.
                            if(AppContext.activity != null){
                                AppContext.activity.startActivity(new Intent(context, MainActivity.class));
                                // MainActivity is started first and then the details pager for the
                                // pushed orderId value is added to AppContext.box.
                                AppContext.box.add(new OrderDetailsPager(json.optString(myKey),50));
                            }
                        }
                    });
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, "Get message extra JSON error!");
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Entries are written in keySet order, each on its own line, and typed getters are used
        // for the int and boolean keys so their values print correctly.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else if(key.equals("cn.jpush.android.EXTRA")){
                if(TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))){
                    Logger.i(TAG, "This message has no Extra data");
                    // An empty EXTRA adds nothing to the output; the loop simply moves to the next
                    // key.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each field of the EXTRA JSON gets its own line, e.g. {"orderId":"7"}
                        // becomes "key:cn.jpush.android.EXTRA, value: [orderId - 7]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed EXTRA is logged and left out of the output, and the loop goes
                    // on.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Other values print through string concatenation, so a null value shows as
                // "null".
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
