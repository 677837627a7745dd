/*
 * Entry point that submits a picture URL with certify, user and tId identifiers.
 */
package com.welvoza.reserve.face_collection.interactor;

public interface IUploadZolozPicInputPort {
    void uploadZolozPic(String url, String certifyId, String userId, String tId);
}
