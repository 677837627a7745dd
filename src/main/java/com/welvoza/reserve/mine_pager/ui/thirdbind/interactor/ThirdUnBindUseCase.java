/*
 * Runs one unbind at a time. It notifies the output port, calls the gateway on the network
 * executor, and posts the outcome to the UI executor. A busy flag drops repeat requests until that
 * outcome is delivered.
 */
package com.welvoza.reserve.mine_pager.ui.thirdbind.interactor;

import com.welvoza.reserve.mine_pager.ui.thirdbind.gateway.ThirdUnbindGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ThirdUnBindUseCase implements ThirdUnBindInputPort {
    private ThirdUnbindGateway mGateway;
    private Executor mResponseHandler;
    private ExecutorService mTaskExecutor;
    private volatile boolean isWorking = false;
    private ThirdUnBindOutputPort mOutputPort;
    public ThirdUnBindUseCase(ThirdUnbindGateway Gateway,ThirdUnBindOutputPort outputPort) {
        mGateway = Gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort=outputPort;
    }
    @Override
    public void startUnBindThird(String thirdUserType,String authCode) {
        if(isWorking){
            return;
        }
        isWorking=true;
        // Called synchronously on the caller's thread, before any network work is queued.
        mOutputPort.toStartUnBindThird();
        mTaskExecutor.submit(()->{
            boolean isSuccess=mGateway.toUnBindThird(thirdUserType,authCode);
            if(isSuccess){
                mResponseHandler.execute(()->{
                    // The flag is cleared on the UI executor just before the callback, so a new
                    // unbind started from inside that callback is accepted.
                    isWorking=false;
                    mOutputPort.unbindThirdSuccess();
                });
            }else{
                mResponseHandler.execute(()->{
                    isWorking=false;
                    mOutputPort.unbindThirdFailed();
                });
            }
        });
    }
}
