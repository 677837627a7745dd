/*
 * Wraps a discount lookup result with error code, message and success flag.
 */
package com.welvoza.reserve.order_pager.entity;

public class UserDiscoutAmountReponse {
    /**
     * Created eagerly, so entity is non-null unless reassigned.
     */
    public UserDiscoutAmountEntity entity = new UserDiscoutAmountEntity();
    public String errorCode;
    public String errorMessage;
    public boolean success;
}
