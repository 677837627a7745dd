/*
 * View callbacks for a face image upload: progress, the resulting image URL, and a case id or an
 * error.
 */
package com.welvoza.reserve.face_collection.ui;

public interface IUploadFaceImageView {

    void startRequest();

    void endRequest();

    void imageUrl(String url);

    void uploadFaceImageSuccess(String caseId);

    void uploadFaceImageFailed(String msg);

}
