/*
 * Password reset callbacks: a start notice, then success or failure.
 */
package com.welvoza.reserve.login_pager.interactor;

public interface ForgetPwdOutputPort {
    void startRequestResetPwd();
    void resetPwdFailed();
    void resetPwdSuccess();
}
