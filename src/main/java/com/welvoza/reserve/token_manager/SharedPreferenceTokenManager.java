/*
 * Token store that writes every value into a SharedPreferences file named token_manager and keeps
 * an in-memory MemoryTokenManager for reads. The constructor loads the saved values into the
 * memory copy, so expiry and refresh checks work right after a restart. Reads and both checks use
 * only the memory copy. Each setter updates memory first and then persists with apply, and
 * setToken also sets the token as the Authorization header of the shared HTTP tool. clear resets
 * both copies.
 */
package com.welvoza.reserve.token_manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenex.http.all.singleton.HttpTools;

public class SharedPreferenceTokenManager implements TokenManager{
    private static final String NAME = "token_manager";
    private static final String TOKEN_KEY = "token";
    private static final String EXPIRED_KEY = "expired_time";
    private static final String LOGIN_TIME_KEY = "login_time";
    private static final String LOGIN_TYPE_KEY = "login_type";
    private SharedPreferences sharedPreferences;
    private MemoryTokenManager memoryTokenManager;

    public SharedPreferenceTokenManager(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.sharedPreferences = context.getSharedPreferences(NAME, 0);
        this.memoryTokenManager = new MemoryTokenManager();
        this.memoryTokenManager.setToken(this.getTokenFromSharedPreference());
        this.memoryTokenManager.setExpiredTime(this.getExpiredTimeFromSharedPreference());
        this.memoryTokenManager.setLoginTime(this.getLoginTimeFromSharedPreference());
        this.memoryTokenManager.setLoginType(this.getLoginTypeFromSharedPreference());
    }

    /**
     * Missing keys default to an empty string or 0, which the memory checks treat as logged out.
     */
    private String getTokenFromSharedPreference() {
        return this.sharedPreferences.getString(TOKEN_KEY, "");
    }

    private long getExpiredTimeFromSharedPreference() {
        return this.sharedPreferences.getLong(EXPIRED_KEY, 0);
    }

    private long getLoginTimeFromSharedPreference() {
        return this.sharedPreferences.getLong(LOGIN_TIME_KEY, 0);
    }

    private String getLoginTypeFromSharedPreference() {
        return this.sharedPreferences.getString(LOGIN_TYPE_KEY, "");
    }


    @Override
    public String getToken() {
        return this.memoryTokenManager.getToken();
    }

    @Override
    public void setToken(String token) {
        this.memoryTokenManager.setToken(token);
        // apply writes in the background; the memory copy already holds the new value, so reads
        // are current at once.
        this.sharedPreferences.edit().putString(TOKEN_KEY, token).apply();
        // Every later request through the shared HTTP tool carries this token, including an empty
        // one.
        HttpTools.getInstance().getHttpTool().addHeader("Authorization",token);
    }

    @Override
    public void setExpiredTime(long time) {
        this.memoryTokenManager.setExpiredTime(time);
        this.sharedPreferences.edit().putLong(EXPIRED_KEY, time).apply();
    }

    @Override
    public void setLoginTime(long loginTime) {
        this.memoryTokenManager.setLoginTime(loginTime);
        this.sharedPreferences.edit().putLong(LOGIN_TIME_KEY, loginTime).apply();
    }

    @Override
    public void setLoginType(String loginType) {
        this.memoryTokenManager.setLoginType(loginType);
        this.sharedPreferences.edit().putString(LOGIN_TYPE_KEY, loginType).apply();
    }

    @Override
    public boolean isExpired() {
        return this.memoryTokenManager.isExpired();
    }

    @Override
    public boolean doesNeedRefresh() {
        return this.memoryTokenManager.doesNeedRefresh();
    }

    @Override
    public void clear() {
        this.memoryTokenManager.clear();
        // A single editor batch resets all four keys with one apply.
        this.sharedPreferences.edit()
                .putString(TOKEN_KEY, "")
                .putLong(EXPIRED_KEY, 0)
                .putString(LOGIN_TYPE_KEY, "")
                .putLong(LOGIN_TIME_KEY, 0)
                .apply();
    }
}
