/*
 * Static helpers for building call-chain payloads and reading device details. compressJson wraps
 * one TransactionState, converted by CallChainTools, in a CallchainCommonModel together with
 * serial, guid, app id, package name and version. It then gzips the JSON into an ISO-8859-1 string
 * that unzip can reverse. Several helpers read the shared static AlsarexCallChain.mContext and
 * return empty values, or fail, when it is unset.
 */
package com.jaltenor.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.jaltenor.AlsarexCallChain;
import com.jaltenor.modle.CallchainCommonModel;
import com.jaltenor.modle.CallchainDetailModel;
import com.jaltenor.modle.TransactionState;
import com.google.gson.Gson;
import com.alsarex.logutils.YLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class EventTools {

    private static final String TAG = "EventTools";
    public static final String TAG_CHAIN = "call_chain";
    public static final String TAG_SN = "sn";
    public static final String PACK_NAME = "pName";
    public static final String APPID = "appID";
    public static final String KEY_GUID = "guid";
    public static final String PREFS_SAMPLE = "Sample";
    public static final String PREFS_OVERTIME = "overtime";
    public static final String PREFS_TAGPATH = "tagpath";
    public static final String MUST_PATH = "mustP";
    public static final String IGNORE_PATH = "igrP";
    public static final String ERROR = "error";
    public static final String MESSAGE = "message";
    public static final String TASK_TIME = "taskT";

    public static String getCurrentMillTime(long stmp) {
        // The pattern "mm:ss" keeps only the minutes and seconds of local time, so stamps an hour
        // apart format the same. For example, 90000 ms gives "01:30" in a whole-hour time zone.
        SimpleDateFormat df = new SimpleDateFormat("mm:ss"); // 设置日期格式
        Date curDate = new Date(stmp);
        return df.format(curDate);
    }

    public static String compress(String str) throws IOException {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        // getBytes() uses the platform default charset, which is UTF-8 on Android, matching
        // unzip's UTF-8 decoding. close() must run before toString so that the gzip trailer is
        // written.
        gzip.write(str.getBytes());
        gzip.close();
        // ISO-8859-1 maps each byte to one char and back without loss, so the binary gzip output
        // survives as a String and unzip can recover the exact bytes.
        return out.toString("ISO-8859-1");
    }

    public static String compressJson(Context mContext, TransactionState model) throws IOException {
        if (mContext == null) {
            // With no context, only the bare TransactionState JSON is compressed, without the
            // common wrapper. model must not be null here, because toJSON is called on it.
            YLog.e(TAG, "compressJson: context is null:" + model.toJSON());
            return compress(model.toJSON());
        }

        CallchainCommonModel mNet = new CallchainCommonModel();
        mNet.setSn(getSN());
        // A missing guid reads as a single space, while a missing package name below reads as an
        // empty string.
        mNet.setGuid(AlsarexCallChain.mKV.decodeString(KEY_GUID, " "));
        try {
            // A non-numeric or null APP_KEY makes parseInt throw, and the app id falls back to -1.
            mNet.setAppId(Integer.parseInt(AlsarexCallChain.APP_KEY));
        } catch (Exception e) {
            mNet.setAppId(-1);
        }
        mNet.setPackageName(AlsarexCallChain.mKV.decodeString(PACK_NAME, ""));
        mNet.setVersion(AlsarexCallChain.mContext == null ? "" : getVerName());

        List<CallchainDetailModel> contents = new ArrayList<>();
        // contents always holds exactly one entry: the converted model.
        CallchainDetailModel detail = CallChainTools.callChainConverter(mContext, model);
        contents.add(detail);
        mNet.setContents(contents);

        String compress = "";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(mNet);
            // A failure in serializing or compressing is logged, and the empty string is returned
            // instead of thrown. The debug unzip runs after compress is assigned, so a failure
            // there still returns the compressed text.
            compress = compress(json);

            YLog.d(TAG, "compressJson  un  ： " + unzip(compress));
        } catch (Exception e) {
            YLog.i(TAG, Log.getStackTraceString(e));
        }
        return compress;
    }

    /**
     * Returns a value from 0 to sam inclusive; for example, sam 100 gives one of 101 values. A sam
     * below 0, or Integer.MAX_VALUE (which overflows sam + 1), gives a non-positive bound, and
     * nextInt throws IllegalArgumentException.
     */
    public static int randomNumber(int sam) {
        int j = 0;
        Random ran = new Random();
        j = ran.nextInt(sam + 1);
        return j;
    }

    /**
     * 获取网络类型
     *
     * @return 0-WIFI，1-移动网络，-1-无网
     */
    public static int getNetWorkType(Context mContext) {
        // mContext must be non-null. A connected network whose type name is neither WIFI nor
        // MOBILE also yields -1, the same as no network.
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        int typeCode = -1;
        if (networkInfo != null && networkInfo.isConnected()) {
            YLog.e(TAG, "getNetWorkType: " + networkInfo.isConnected());
            String type = networkInfo.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                typeCode = 0;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                typeCode = 1;
            }

        }
        return typeCode;
    }

    /**
     * 检查网络可用性
     *
     * @return 可用标志
     */
    public static boolean isHaveNet() {
        // Requires AlsarexCallChain.mContext to be set; it is not checked here.
        ConnectivityManager manager = (ConnectivityManager) AlsarexCallChain.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isConnected();
    }

    public static String getSN() {
        // An empty serial gives an empty string; otherwise surrounding whitespace is trimmed.
        return TextUtils.isEmpty(Build.SERIAL) ? "" : Build.SERIAL.trim();
    }

    public static String getVerName() {
        String verName = "";
        try {
            if (AlsarexCallChain.mContext != null) {
                String pkName = AlsarexCallChain.mContext.getPackageName();
                // Only versionName is taken from the returned PackageInfo. Only
                // NameNotFoundException is caught, and it leaves the name empty.
                verName = AlsarexCallChain.mContext.getPackageManager().getPackageInfo(pkName, 64).versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public static String unzip(String text) throws IOException {
        // Expects text made by compress. Its chars are turned back into bytes with ISO-8859-1, and
        // input that is not gzip makes the GZIPInputStream constructor throw an IOException.
        if (text == null || text.length() == 0) {
            return text;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes("ISO-8859-1"));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int n;
        // read returns -1 at end of stream, which ends the loop.
        while ((n = gunzip.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }


    @SuppressLint("MissingPermission")
    public static String getIMEI(){
        if(AlsarexCallChain.mContext==null){
            return "";
        }
        // deviceId stays null if getting the service or the id throws, so callers can receive null
        // as well as an empty string.
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) AlsarexCallChain.mContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (deviceId == null) {
                deviceId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Returns the numeric versionCode as a String; for example, code 12 gives "12". With no
     * context, or on any exception, it returns an empty string.
     */
    public static String getVersionCode(){

        String versionName = "";
        int versionCode = 0;
        try {
            if (AlsarexCallChain.mContext!=null) {
                PackageManager pm = AlsarexCallChain.mContext.getPackageManager();
                PackageInfo packInfo = null;
                packInfo = pm.getPackageInfo(AlsarexCallChain.mContext.getPackageName(), 0);
                versionCode = packInfo.versionCode;
                versionName = versionCode + "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


}
