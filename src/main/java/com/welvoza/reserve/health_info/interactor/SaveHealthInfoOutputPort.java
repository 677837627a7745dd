/*
 * Receives save progress: a start notice, then success or an error.
 */
package com.welvoza.reserve.health_info.interactor;

public interface SaveHealthInfoOutputPort {

    void startSaveHealthInfo();

    /**
     * SaveHealthInfoUseCase only ever passes true here.
     */
    void saveHealthInfoSuccess(boolean isSuccess);

    void saveHealthInfoFailed(String errorMessage);

}
