/*
 * Identity checks by password or verification code, each answering pass or fail.
 */
package com.welvoza.reserve.face_collection.gateway;

public interface IFaceConfirmGateway {
    boolean passwordConfirm(String password);
    boolean codeConfirm(String mobile, String code);
}
