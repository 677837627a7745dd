/*
 * Starts a password reset from phone, code and the new password twice.
 */
package com.welvoza.reserve.login_pager.interactor;

public interface ForgetPwdInputPort {
    void toResetPwd(String phone, String code, String newPwd, String confirmPwd);
}
