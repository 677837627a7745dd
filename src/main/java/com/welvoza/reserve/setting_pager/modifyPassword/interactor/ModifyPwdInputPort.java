/*
 * Starts a password change, either by old password or by auth code.
 */
package com.welvoza.reserve.setting_pager.modifyPassword.interactor;

public interface ModifyPwdInputPort {

    void toModifyPwd(String oldPsw, String newPsw, String token, String Code);

    void toModifyPwd(String authCode, String newPsw);
}
