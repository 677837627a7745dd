/*
 * Wraps a pay-channel query result with error code, message and success flag.
 */
package com.welvoza.reserve.order_pager.entity;

public class PayChannelListReponse {
    /**
     * Created eagerly, along with its own nested limits object.
     */
    public PayChannelListEntity entity = new PayChannelListEntity();
    public String errorCode;
    public String errorMessage;
    public boolean success;
}
