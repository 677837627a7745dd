/*
 * Runs one token refresh at a time off the calling thread and reports it through a
 * RefreshTokenOutputPort. refreshToken sets isWorking, posts startRequesting to the response
 * executor and submits the gateway call to the task executor. The result goes back through the
 * response executor as succeed or failed. Any exception the gateway throws becomes failed with its
 * message. Calls made while a refresh is running are dropped without any callback.
 */
package com.welvoza.reserve.login_pager.refresh_token.interactor;

import com.welvoza.reserve.login_pager.refresh_token.gateway.RefreshTokenGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RefreshTokenUseCase {
    private RefreshTokenGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private RefreshTokenOutputPort outputPort;
    /**
     * Volatile because the worker thread clears it and the caller's thread reads it on the next
     * call.
     */
    private volatile boolean isWorking = false;

    public RefreshTokenUseCase(RefreshTokenGateway gateway, ExecutorService taskExecutor, Executor responseHandler, RefreshTokenOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    /**
     * Returns at once; the only result comes later through the output port on responseHandler.
     */
    public void refreshToken(String token) {
        // A second call during a refresh is ignored, so it gets no startRequesting and no result
        // of its own.
        if (isWorking) {
            return;
        }
        isWorking = true;
        responseHandler.execute(() -> outputPort.startRequesting());
        taskExecutor.submit(() -> {
            try {
                RefreshTokenResponse response = gateway.refreshToken(token);
                // On failure the gateway's errorMessage is passed on and may be null.
                if (response.success) {
                    responseHandler.execute(() -> outputPort.succeed(response.token));
                } else {
                    responseHandler.execute(() -> outputPort.failed(response.errorMessage));
                }
                isWorking = false;
            } catch (Exception exception) {
                responseHandler.execute(() -> outputPort.failed(exception.getMessage()));
                isWorking = false;
            }
        });
    }
}
