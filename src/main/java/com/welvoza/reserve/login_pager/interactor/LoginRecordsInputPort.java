package com.welvoza.reserve.login_pager.interactor;

import com.welvoza.reserve.login_pager.entity.AliSignEntity;

/**
 * Login entry points: SMS code, password, the combined forms with shop and face data, and
 * third-party sign-in, plus fetching its sign.
 */
public interface LoginRecordsInputPort {
    void toGetSimCode(String mobile, String tag, String smsType, String alishCode);
    void toLoginPwd(String mobile, String pwd, String shopCode, String managerName);
    void toLoginMobile(String mobile, String smsCode);
    void toLoginAllPwd(String mobile, String pwd, String shopCode, String managerName, String packageName, String faceImage);
    void toLoginAll(String mobile, String smsCode, String shopCode, String managerName, String packageName, String faceImage);
    void toGetThirdSign(String accountId);
    /**
     * If the reply succeeds with an empty token, account binding is requested instead of
     * loginSuccess.
     */
    void toLoginThird(String accountId, String packageName, AliSignEntity param);
}
