/*
 * View callbacks for a picture upload: progress, the resulting image URL, and a case id or an
 * error.
 */
package com.welvoza.reserve.face_collection.ui;

public interface IUploadZolozPicView {

    void startRequest();

    void endRequest();

    void imageUrl(String url);

    void uploadZolozSuccess(String caseId);

    void uploadZolozFailed(String msg);


}
