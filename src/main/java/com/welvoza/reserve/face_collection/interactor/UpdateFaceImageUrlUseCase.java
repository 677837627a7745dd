/*
 * Sends a face image URL update on an injected task executor and reports the outcome on an
 * injected UI executor. The string the gateway returns picks the branch: an empty one means
 * success, and any other is passed on as the failure message. A busy flag drops further calls
 * until the worker clears it after posting the result.
 */
package com.welvoza.reserve.face_collection.interactor;

import com.welvoza.reserve.face_collection.gateway.IUpdateFaceImageUrlGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class UpdateFaceImageUrlUseCase implements IUpdateFaceImageUrlInputPort {

    private IUpdateFaceImageUrlGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IUpdateFaceImageUrlOutputPort outputPort;

    private boolean isWorking;

    public UpdateFaceImageUrlUseCase(IUpdateFaceImageUrlGateway gateway, ExecutorService taskExecutor, Executor uiExecutor, IUpdateFaceImageUrlOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.outputPort = outputPort;
    }

    @Override
    public void updateFaceImageUrl(String custId, String tId, String faceImageUrl) {
        // A call made while a request is in flight is ignored, with no callback.
        if (isWorking) return;
        isWorking = true;
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            String errorMessage = gateway.updateFaceImageUrl(custId, tId, faceImageUrl);
            // The gateway must return a non-null string, because isEmpty is called on it with no
            // check.
            if (errorMessage.isEmpty()) {
                uiExecutor.execute(() -> outputPort.uploadSuccess());
            } else {
                uiExecutor.execute(() -> outputPort.uploadFailed(errorMessage));
            }
            isWorking = false;
        });
    }
}
