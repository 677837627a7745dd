/*
 * Callbacks for a picture upload's start, its success with path and URL, or its failure.
 */
package com.welvoza.reserve.face_collection.interactor;

public interface IUploadZolozPicOutputPort {
    void startRequest();
    void uploadZolozSuccess(String path, String url);
    void uploadZolozFailed(String message);
}
