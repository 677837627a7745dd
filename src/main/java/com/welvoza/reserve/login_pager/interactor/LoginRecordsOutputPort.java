/*
 * Callbacks for three request kinds (SMS code, login and third-party sign), each with a start
 * notice and then success or failure. The use case also calls gotoBindWithAliUserId as a further
 * outcome of third-party login.
 */
package com.welvoza.reserve.login_pager.interactor;

import com.welvoza.reserve.login_pager.entity.AliSignEntity;
import com.welvoza.reserve.login_pager.entity.TokenEntity;

public interface LoginRecordsOutputPort {
    void startRequestSimCode();
    void getSimCodeSuccess();
    void getSimCodeFailed(String errMsg);
    void startRequestLogin();
    void loginSuccess(TokenEntity tokenEntity, String json);
    void loginFailed(String errMsg);
    void startRequestThirdSign();
    void getThirdSignSuccess(AliSignEntity thirdSignEntity, String accountId);
    void getThirdSignFailed(String errMsg);
    void gotoBindWithAliUserId(String userId);
}
