/*
 * Persists the proxy address, port, account and password as strings in the private "proxy_setting"
 * preference file, through one lazily created instance. init must run with a Context before
 * anything is stored. Until then each getter returns the empty string and each setter does
 * nothing. Every setter writes with commit, so the write is done before it returns.
 */
package com.melvenex.canteen.proxy_setting.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置网络代理的管理对象
 */
public class ProxySettingSharedPreference {

    private static ProxySettingSharedPreference instance;

    public static ProxySettingSharedPreference getInstance() {
        if (instance == null) {
            instance = new ProxySettingSharedPreference();
        }
        return instance;
    }

    private SharedPreferences sharedPreferences;

    public void init(Context context) {
        if (sharedPreferences == null) {
            // Only the first Context given takes effect. Later init calls keep the existing
            // preferences.
            sharedPreferences = context.getSharedPreferences("proxy_setting", Context.MODE_PRIVATE);
        }
    }

    /**
     * 获取代理服务器的IP
     */
    public String getIp() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString("ip", "");
        }
        return "";
    }

    /**
     * 设置代理服务器的IP
     */
    public void setIp(String ip) {
        if (sharedPreferences != null) {
            // A synchronous commit lets a read straight afterwards, such as the settings page
            // refreshing its labels, see the new value.
            sharedPreferences.edit().putString("ip", ip).commit();
        }
    }

    /**
     * 获取代理服务器的PORT
     */
    public String getPort() {
        if (sharedPreferences != null) {
            // The port is kept as text. Callers must check and parse it themselves; nothing here
            // does.
            return sharedPreferences.getString("port", "");
        }
        return "";
    }

    /**
     * 设置代理服务器的PORT
     */
    public void setPort(String port) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("port", port).commit();
        }
    }

    /**
     * 获取代理服务器的ACCOUNT
     */
    public String getAccount() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString("account", "");
        }
        return "";
    }

    /**
     * 设置代理服务器的ACCOUNT
     */
    public void setAccount(String account) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("account", account).commit();
        }
    }

    /**
     * 获取代理服务器的PASS WORD
     */
    public String getPassWord() {
        if (sharedPreferences != null) {
            // The key is spelled "passWord". Renaming it would orphan values already stored under
            // this spelling.
            return sharedPreferences.getString("passWord", "");
        }
        return "";
    }

    /**
     * 设置代理服务器的PASS WORD
     */
    public void setPassWord(String passWord) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("passWord", passWord).commit();
        }
    }

}
