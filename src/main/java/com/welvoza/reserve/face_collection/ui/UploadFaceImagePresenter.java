/*
 * Passes upload results from the use case to the view. On success it ends the request, hands over
 * the image URL and then the case id; on failure it ends the request and sets the URL to an empty
 * string before passing the error message.
 */
package com.welvoza.reserve.face_collection.ui;

import com.welvoza.reserve.face_collection.interactor.IUploadFaceImageOutputPort;

public class UploadFaceImagePresenter implements IUploadFaceImageOutputPort {
    private IUploadFaceImageView view;


    public UploadFaceImagePresenter(IUploadFaceImageView view){
        this.view = view;
    }
    @Override
    public void startRequest() {
        view.startRequest();

    }

    @Override
    public void uploadFaceImageSuccess(String caseId,String imageUrl) {
        view.endRequest();
        view.imageUrl(imageUrl);
        view.uploadFaceImageSuccess(caseId);
    }

    @Override
    public void uploadFaceImageFailed(String msg) {
        view.endRequest();
        view.imageUrl("");
        view.uploadFaceImageFailed(msg);


    }
}
