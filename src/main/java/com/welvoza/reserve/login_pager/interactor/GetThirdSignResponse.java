/*
 * Result of a third-party sign request: a success flag, a sign entity and an error message.
 */
package com.welvoza.reserve.login_pager.interactor;

import com.welvoza.reserve.login_pager.entity.AliSignEntity;

public class GetThirdSignResponse {
    public boolean success;
    public AliSignEntity thirdSignEntity;
    public String errMsg;
}
