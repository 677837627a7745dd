/*
 * Stores three timeout values as longs in the private "timeout_setting" preference file, through
 * one lazily created instance. init must run with a Context before writes are kept. Before that,
 * setters do nothing and getters return the built-in defaults.
 */
package com.melvenex.canteen.proxy_setting.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置超时操作的管理对象
 */
public class TimeoutSettingSharedPreference {

    private static TimeoutSettingSharedPreference instance;

    public static TimeoutSettingSharedPreference getInstance() {
        if (instance == null) {
            instance = new TimeoutSettingSharedPreference();
        }
        return instance;
    }

    private SharedPreferences sharedPreferences;

    public void init(Context context) {
        if (sharedPreferences == null) {
            // Only the first Context given is used. Repeated init calls are ignored.
            sharedPreferences = context.getSharedPreferences("timeout_setting", Context.MODE_PRIVATE);
        }
    }

    /**
     * 获取 read 超时时间
     */
    public long getReadTimeOut() {
        if (sharedPreferences != null) {
            // The default 10 * 1000 = 10000 is returned both when the key is missing and when init
            // has not run.
            return sharedPreferences.getLong("read_timeout",  10 * 1000);
        }
        return 10 * 1000;
    }

    /**
     * 设置 read 超时时间
     */
    public void setReadTimeOut(long  readTimeOut) {
        if (sharedPreferences != null) {
            // Any long is accepted and stored as is; no range check is made.
            sharedPreferences.edit().putLong("read_timeout", readTimeOut).commit();
        }
    }

    /**
     * 获取 connect 超时时间
     */
    public long getConnectTimeOut() {
        if (sharedPreferences != null) {
            // The default here is 3 * 1000 = 3000, the same as the DNS default below.
            return sharedPreferences.getLong("connect_timeout",  3 * 1000);
        }
        return 3 * 1000;
    }

    /**
     * 设置 connect 超时时间
     */
    public void setConnectTimeOut(long  connectTimeOut) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("connect_timeout", connectTimeOut).commit();
        }
    }

    /**
     * 获取 dns 超时时间
     */
    public long getDnsTimeOut() {
        if (sharedPreferences != null) {
            return sharedPreferences.getLong("dns_timeout",  3 * 1000);
        }
        return 3 * 1000;
    }

    /**
     * 设置 dns 超时时间
     */
    public void setDnsTimeOut(long  dnsTimeOut) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("dns_timeout", dnsTimeOut).commit();
        }
    }
}
