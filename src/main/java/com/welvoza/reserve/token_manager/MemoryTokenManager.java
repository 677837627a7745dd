/*
 * Keeps the token, its expiry time, login time and login type in fields only, and works out expiry
 * and refresh needs from the current clock. A null or empty token counts as not expired and never
 * needing a refresh.
 */
package com.welvoza.reserve.token_manager;

import java.util.Date;

public class MemoryTokenManager implements TokenManager {
    public static final String LOGIN_TYPE_SMS = "login_type_sms";
    public static final String LOGIN_TYPE_PASSWORD = "login_type_password";
    /**
     * 登录超过1天后刷新 token
     */
    private static final long REFRESH_TIME_BEFORE_EXPIRE = 24 * 60 * 60 * 1000;
    private String token;
    /**
     * Expiry instant in milliseconds, compared against the current clock.
     */
    private long time;
    private long loginTime;
    private String loginType;
    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setExpiredTime(long time) {
        this.time = time;
    }

    @Override
    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    @Override
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Override
    public boolean isExpired() {
        if (this.token == null || this.token.length() <= 0) {
            return false;
        }

        long now = (new Date()).getTime();
        // Counts as expired from one second before the expiry time; with time = now + 500 ms, 500
        // < 1000 gives true.
        return time - now < 1000;
    }

    @Override
    public boolean doesNeedRefresh() {
        if (this.loginType == null || this.loginType.length() <= 0) {
            return false;
        }

        if (this.token == null || this.token.length() <= 0) {
            return false;
        }

        long now = (new Date()).getTime();
        // A login 25 hours ago gives about 90,000,000 ms, above the 86,400,000 ms limit, so a
        // refresh is due.
        return now - loginTime > REFRESH_TIME_BEFORE_EXPIRE;
    }

    @Override
    public void clear() {
        // Resets to empty strings rather than null; both checks above treat empty as logged out.
        token = "";
        loginType = "";
        loginTime = 0;
        time = 0;
    }
}
