/*
 * Entry points for confirming a face by password or merchant verification code.
 */
package com.welvoza.reserve.face_collection.interactor;

public interface IFaceConfirmInputPort {
    void passwordConfirm(String password);
    void codeConfirm(String mchId, String verificationCode);
}
