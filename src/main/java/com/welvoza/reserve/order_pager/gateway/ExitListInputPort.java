package com.welvoza.reserve.order_pager.gateway;

/**
 * Entry point for loading the exit list; the login token is sent to the gateway.
 */
public interface ExitListInputPort {
    void toExitList(String token);
}
