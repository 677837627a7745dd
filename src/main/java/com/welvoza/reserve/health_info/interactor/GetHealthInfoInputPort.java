/*
 * Entry point the UI calls to start loading a user's health profile.
 */
package com.welvoza.reserve.health_info.interactor;

public interface GetHealthInfoInputPort {

    void getHealthInfo(String userId);

}
