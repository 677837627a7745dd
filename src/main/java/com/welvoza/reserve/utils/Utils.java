/*
 * Static helpers for views and app state: hiding or toggling the soft keyboard for a view, showing
 * filtered toast messages through the UI executor, and checking for an active network.
 */
package com.welvoza.reserve.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syvotro.android.block.Toasts;
import com.melvenex.canteen.executor.ExecutorProvider;

public class Utils {

    public static SharedPreferences sp;

    public static void hideSystemKeyBoard(View view){
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    public static void showSystemKeyBoard(View view){
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            // This toggles rather than forces, so calling it while the keyboard is already visible
            // can hide it.
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS); //切换键盘显示
        }
    }

    public static void showToast(String msg){
        if (TextUtils.isEmpty(msg)) return;
        // Messages about needing to log in or an expired login are dropped silently, and one
        // specific empty-response message is replaced with a fixed friendly text.
        if (msg.contains("请先登录") || msg.contains("登录已过期，请重新登录"))return;
        if (msg.contains("返回值为空")) {
            msg = String.format("遗憾，服务器开小岔了");
        }
        // The message is copied to a new local because the lambda can only capture an effectively
        // final variable. The toast is shown through the UI executor rather than on the calling
        // thread.
        String finalMsg = msg;
        ExecutorProvider.getInstance().uiExecutor().execute(()->Toasts.getInstance().show(finalMsg));
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
