/*
 * Synchronous password-change calls; true means the server accepted the change.
 */
package com.welvoza.reserve.setting_pager.modifyPassword.gateway;

public interface ModifyPwdGateway {

    boolean toModifyPwd(String oldPsw, String newPsw, String token, String Code);

    boolean toModifyPwd(String authCode, String newPsw);
}
