/*
 * Contract for the login screen's network calls: five login variants that share the LoginResponse
 * result type, plus the requests for an SMS code and a third-party signature.
 */
package com.welvoza.reserve.login_pager.gateway;

import com.welvoza.reserve.login_pager.entity.AliSignEntity;
import com.welvoza.reserve.login_pager.interactor.GetSimCodeResponse;
import com.welvoza.reserve.login_pager.interactor.GetThirdSignResponse;
import com.welvoza.reserve.login_pager.interactor.LoginResponse;

public interface LoginGateway {
    LoginResponse toLoginPwd(String userCode, String password, String sessionKey, String position);
    LoginResponse toLoginMobile(String mobile, String mobileCode);
    /**
     * aliSignEntity is expected to come from toGetThirdSign.
     */
    LoginResponse toLoginThird(String thirdUserId, String thirdUserType, AliSignEntity aliSignEntity);
    LoginResponse toLoginAll(String mobile, String mobileCode, String thirdUserId, String thirdUserType, String sessionKey, String position);
    LoginResponse toLoginAllPwd(String userCode, String password, String thirdUserId, String thirdUserType, String sessionKey, String position);
    /**
     * Passing empty sessionKey or position skips the slide-captcha validation step.
     */
    GetSimCodeResponse toGetSimCode(String phoneNumber, String sessionKey, String position, String smsType);
    GetThirdSignResponse toGetThirdSign(String thirdUserType);
}
