/*
 * Callbacks: a start notice, then success or failure, with no message.
 */
package com.welvoza.reserve.setting_pager.modifyPassword.interactor;

public interface ModifyPwdOutputPort {

    void startModifyPwd();

    void modifyPwdFailed();

    void modifyPwdSuccess();
}
