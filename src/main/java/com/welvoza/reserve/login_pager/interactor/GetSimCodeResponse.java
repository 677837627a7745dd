/*
 * Result of an SMS code request: a success flag plus error message text.
 */
package com.welvoza.reserve.login_pager.interactor;

public class GetSimCodeResponse {
    public boolean success;
    public String errMsg;
}
