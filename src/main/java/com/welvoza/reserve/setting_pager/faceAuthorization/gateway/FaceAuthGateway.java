/*
 * Declares the sign and face-storage calls that FaceAuthUseCase makes on a gateway.
 */
package com.welvoza.reserve.setting_pager.faceAuthorization.gateway;

public interface FaceAuthGateway {
    String toGetThirdSign(String thirdUserType);
    boolean toFaceStorage(String thirdUserType, String aliUserId);
}
