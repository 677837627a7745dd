/*
 * Batch reservation result: authCode set on success, errorMessage on failure.
 */
package com.welvoza.reserve.reserve.interactor;

public class BatchReserveResponse
{
    public boolean success;
    public String authCode;
    public String errorMessage;
}
