/*
 * Callbacks for a URL update's start, its success, or its failure message.
 */
package com.welvoza.reserve.face_collection.interactor;

public interface IUpdateFaceImageUrlOutputPort {
    void startRequest();
    void uploadSuccess();
    void uploadFailed(String message);
}
