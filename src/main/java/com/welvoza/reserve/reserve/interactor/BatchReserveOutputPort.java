package com.welvoza.reserve.reserve.interactor;

/**
 * Receives the outcome of a batch reserve, always posted through the use case's response executor.
 */
public interface BatchReserveOutputPort
{
    /**
     * Called in response thread.
     */
    void startRequesting();

    /**
     * Called in response thread.
     */
    void succeed(String authCode);

    /**
     * Called in response thread.
     */
    void failed(String errorMessage);
}
