/*
 * Contract for resetting a login password from a mobile verification code, with a boolean result.
 */
package com.welvoza.reserve.login_pager.gateway;

public interface ForgetPwdGateway {
    boolean toResetPwd(String mobile, String mobileCode, String password, String loginPwdStrength);//忘记密码
}
