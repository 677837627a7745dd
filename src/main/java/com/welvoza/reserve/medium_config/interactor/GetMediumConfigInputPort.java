/*
 * Single entry that starts one asynchronous configuration fetch.
 */
package com.welvoza.reserve.medium_config.interactor;

public interface GetMediumConfigInputPort {
    void toGetMediumConfig();
}
