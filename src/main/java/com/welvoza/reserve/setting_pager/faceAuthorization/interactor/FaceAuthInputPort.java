/*
 * Entry points the pager calls to start the two face-authorization requests.
 */
package com.welvoza.reserve.setting_pager.faceAuthorization.interactor;

public interface FaceAuthInputPort {
    void toGetThirdSign(String thirdUserType);
    void toFaceStorage(String aliUserId, String thirdUserType);
}
