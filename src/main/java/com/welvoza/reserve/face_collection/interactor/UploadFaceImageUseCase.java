/*
 * Uploads a face bitmap in the background and reports the result to the output port through the UI
 * executor. Both executors come from the shared ExecutorProvider instead of the constructor. The
 * gateway returns an UploadZolozPicResponse whose success flag picks the branch: path and URL go
 * to the success callback, and message goes to the failure callback.
 */
package com.welvoza.reserve.face_collection.interactor;

import android.graphics.Bitmap;

import com.welvoza.reserve.face_collection.entity.UploadZolozPicResponse;
import com.welvoza.reserve.face_collection.gateway.IUploadFaceImageGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class UploadFaceImageUseCase implements IUploadFaceImageInputPort {

    private IUploadFaceImageGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IUploadFaceImageOutputPort outputPort;

    /**
     * Set on the calling thread and cleared by the worker after the result callback is queued, so
     * repeated calls in between are dropped with no callback.
     */
    private boolean isWorking;

    public UploadFaceImageUseCase(IUploadFaceImageGateway gateway, IUploadFaceImageOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    @Override
    public void uploadFaceImage(String custId, String tId, Bitmap faceImage) {
        if (isWorking) return;
        isWorking = true;
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            // The response must not be null, since its fields are read with no check.
            UploadZolozPicResponse response = gateway.uploadFaceImageUrl(custId, tId, faceImage);
            if (response.success) {
                uiExecutor.execute(() -> outputPort.uploadFaceImageSuccess(response.path, response.url));
            } else {
                uiExecutor.execute(() -> outputPort.uploadFaceImageFailed(response.message));
            }
            isWorking = false;
        });
    }
}
