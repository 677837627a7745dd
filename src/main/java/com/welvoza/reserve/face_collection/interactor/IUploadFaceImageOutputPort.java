/*
 * Callbacks for an upload's start, its success with path and URL, or its failure.
 */
package com.welvoza.reserve.face_collection.interactor;

public interface IUploadFaceImageOutputPort {
    void startRequest();
    void uploadFaceImageSuccess(String path, String url);
    void uploadFaceImageFailed(String message);
}
