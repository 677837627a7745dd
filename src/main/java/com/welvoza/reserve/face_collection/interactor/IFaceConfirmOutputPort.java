/*
 * Callbacks for a confirmation's start, its success, or its failure message.
 */
package com.welvoza.reserve.face_collection.interactor;

public interface IFaceConfirmOutputPort {
    void startRequest();
    void faceConfirmSuccess();
    void faceConfirmFailed(String message);
}
