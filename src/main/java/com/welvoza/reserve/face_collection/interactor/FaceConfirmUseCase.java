/*
 * Runs face confirmation by password or by verification code off the UI thread and reports the
 * outcome through the output port. Each call posts startRequest to the UI executor, runs the
 * gateway call on the network executor, then posts success, or failure with the gateway's error
 * message, back to the UI executor. Both methods share one busy flag, so only one confirmation of
 * either kind is started at a time.
 */
package com.welvoza.reserve.face_collection.interactor;

import com.welvoza.reserve.face_collection.gateway.HttpFaceConfirmGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class FaceConfirmUseCase implements IFaceConfirmInputPort {

    private HttpFaceConfirmGateway gateway;
    private ExecutorService taskExecutor;
    private Executor uiExecutor;
    private IFaceConfirmOutputPort outputPort;

    /**
     * Set before any work is queued and cleared on the worker thread after the result is posted; a
     * call made while it is set returns at once with no callback at all.
     */
    private boolean isWorking;

    public FaceConfirmUseCase(HttpFaceConfirmGateway gateway, IFaceConfirmOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    @Override
    public void passwordConfirm(final String password){
        if (isWorking) return;
        isWorking = true;
        //开始请求
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            //执行请求获取或返回结果
            if(gateway.passwordConfirm(password)){
                uiExecutor.execute(() -> outputPort.faceConfirmSuccess());
            }else{
                uiExecutor.execute(() -> outputPort.faceConfirmFailed(gateway.getErrMsg()));
            }
            isWorking = false;
        });
    }

    @Override
    public void codeConfirm(final String mchId, final String verificationCode){
        if (isWorking) return;
        isWorking = true;
        //开始请求
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            //执行请求获取或返回结果
            if(gateway.codeConfirm(mchId, verificationCode)){
                uiExecutor.execute(() -> outputPort.faceConfirmSuccess());
            }else{
                uiExecutor.execute(() -> outputPort.faceConfirmFailed(gateway.getErrMsg()));
            }
            isWorking = false;
        });
    }
}
