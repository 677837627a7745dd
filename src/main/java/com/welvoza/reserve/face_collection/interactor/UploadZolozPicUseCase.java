/*
 * Submits a picture reference with its identifiers through the HTTP gateway on an injected task
 * executor and relays the result on an injected UI executor. It follows the same steps as the
 * other upload use cases: startRequest first, then success with path and URL, or failure with the
 * response message. A busy flag drops any call made while one is in flight.
 */
package com.welvoza.reserve.face_collection.interactor;

import com.welvoza.reserve.face_collection.entity.UploadZolozPicResponse;
import com.welvoza.reserve.face_collection.gateway.IUploadZolozPicHttpGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class UploadZolozPicUseCase implements IUploadZolozPicInputPort {

    private IUploadZolozPicHttpGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IUploadZolozPicOutputPort outputPort;

    private boolean isWorking;

    public UploadZolozPicUseCase(IUploadZolozPicHttpGateway gateway, ExecutorService taskExecutor, Executor uiExecutor, IUploadZolozPicOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.uiExecutor = uiExecutor;
        this.outputPort = outputPort;
    }

    @Override
    public void uploadZolozPic(String bizCode, String certifyId, String userId, String url) {
        if (isWorking) return;
        isWorking = true;
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            // The gateway takes url before userId, the reverse of this method's parameter order,
            // so the third and fourth arguments swap places here.
            UploadZolozPicResponse response = gateway.uploadZolozPic(bizCode, certifyId, url, userId);
            if (response.success) {
                uiExecutor.execute(() -> outputPort.uploadZolozSuccess(response.path, response.url));
            } else {
                uiExecutor.execute(() -> outputPort.uploadZolozFailed(response.message));
            }
            isWorking = false;
        });
    }
}
