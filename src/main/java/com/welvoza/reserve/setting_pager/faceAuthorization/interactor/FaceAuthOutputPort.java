/*
 * Start, success and failure callbacks for the sign and face-storage requests that FaceAuthUseCase
 * runs.
 */
package com.welvoza.reserve.setting_pager.faceAuthorization.interactor;

public interface FaceAuthOutputPort {
    void startRequestThirdSign();
    void getThirdSignSuccess(String sign, String thirdUserType);
    void getThirdSignFailed();

    void startFaceStorage();
    void faceStorageSuccess();
    void faceStorageFailed();
}
