/*
 * Entry point the UI calls to start saving a health profile.
 */
package com.welvoza.reserve.health_info.interactor;

public interface SaveHealthInfoInputPort {

    void saveHealthInfo(SaveHealthInfoRequest request);

}
