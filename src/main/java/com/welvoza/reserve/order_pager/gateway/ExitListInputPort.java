package com.welvoza.reserve.order_pager.gateway;

/**
 * Entry point for loading the exit list; pageSize is sent to the gateway as a string.
 */
public interface ExitListInputPort {
    void toExitList(String pageSize);
}
