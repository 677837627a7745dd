/*
 * Requests from the login screen: an SMS code, a password or SMS login, either login combined with
 * a third-party user id and type, fetching a third-party sign, and logging in with that sign.
 */
package com.welvoza.reserve.login_pager.interactor;

import com.welvoza.reserve.login_pager.entity.AliSignEntity;

public interface LoginRecordsInputPort {
    void toGetSimCode(String mobile, String sessionKey, String position, String smsType);
    void toLoginPwd(String mobile, String pwd, String sessionKey, String position);
    void toLoginMobile(String mobile, String smsCode);
    void toLoginAllPwd(String mobile, String pwd, String thirdUserId, String thirdUserType, String sessionKey, String position);
    void toLoginAll(String mobile, String smsCode, String thirdUserId, String thirdUserType, String sessionKey, String position);
    void toGetThirdSign(String thirdUserType);
    void toLoginThird(String thirdUserId, String thirdUserType, AliSignEntity param);
}
