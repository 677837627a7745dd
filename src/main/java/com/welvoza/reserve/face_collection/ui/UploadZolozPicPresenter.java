/*
 * Relays picture upload results to the view. Each result first ends the request, then reports
 * success with the case id or failure with the message, and only then sets the image URL, which is
 * the returned URL on success and an empty string on failure.
 */
package com.welvoza.reserve.face_collection.ui;

import com.welvoza.reserve.face_collection.interactor.IUploadZolozPicOutputPort;

public class UploadZolozPicPresenter implements IUploadZolozPicOutputPort {
    private IUploadZolozPicView view;


    public UploadZolozPicPresenter(IUploadZolozPicView view){
        this.view = view;
    }
    @Override
    public void startRequest() {
        view.startRequest();

    }

    @Override
    public void uploadZolozSuccess(String caseId,String imageUrl) {
        view.endRequest();
        view.uploadZolozSuccess(caseId);
        view.imageUrl(imageUrl);

    }

    @Override
    public void uploadZolozFailed(String msg) {
        view.endRequest();
        view.uploadZolozFailed(msg);
        view.imageUrl("");

    }


}
