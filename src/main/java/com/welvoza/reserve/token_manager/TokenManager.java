package com.welvoza.reserve.token_manager;

/**
 * Stores the login token and its timing. All times are epoch milliseconds, and with no token it
 * reports neither expiry nor refresh.
 */
public interface TokenManager {

    /**
     * 获取token
     * @return token
     */
    String getToken();

    /**
     * 设置token
     * @param token
     */
    void setToken(String token);

    /**
     * 设置token过期时间
     * @param time 过期时间,毫秒
     */
    void setExpiredTime(long time);

    /**
     * 设置登录时间
     * @param loginTime 登录时间,毫秒
     */
    void setLoginTime(long loginTime);

    /**
     * 设置登录的类型
     * @param loginType
     */
    void setLoginType(String loginType);

    /**
     * 是否已经过期
     */
    boolean isExpired();

    /**
     * 是否需要刷新token
     */
    boolean doesNeedRefresh();

    /**
     * 清空token
     */
    void clear();
}
