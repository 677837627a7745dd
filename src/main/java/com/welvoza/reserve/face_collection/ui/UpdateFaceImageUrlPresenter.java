/*
 * Relays the update use case's output to the view, calling endRequest on the view before reporting
 * each success or failure.
 */
package com.welvoza.reserve.face_collection.ui;

import com.welvoza.reserve.face_collection.interactor.IUpdateFaceImageUrlOutputPort;

public class UpdateFaceImageUrlPresenter implements IUpdateFaceImageUrlOutputPort {

    private IUpdateFaceImageUrlView view;

    public UpdateFaceImageUrlPresenter(IUpdateFaceImageUrlView view){
        this.view = view;
    }

    @Override
    public void startRequest() {
        view.startRequest();
    }

    @Override
    public void uploadSuccess() {
        view.endRequest();
        view.updateImageSuccess();
    }

    @Override
    public void uploadFailed(String msg) {
        view.endRequest();
        view.updateImageFailed(msg);
    }
}
