/*
 * Runs one bind at a time. It notifies the output port, calls the gateway on the network executor,
 * and posts the success or failure callback to the UI executor. A busy flag makes repeat calls
 * return at once while a bind is in flight.
 */
package com.welvoza.reserve.mine_pager.ui.thirdbind.interactor;

import com.welvoza.reserve.mine_pager.ui.thirdbind.entity.ThirdBindEntity;
import com.welvoza.reserve.mine_pager.ui.thirdbind.gateway.ThirdBindGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ThirdBindUseCase implements ThirdBindInputPort {
    private ThirdBindGateway mGateway;
    private Executor mResponseHandler;
    private ExecutorService mTaskExecutor;
    /**
     * Volatile because it is set on the caller's thread and cleared on a network thread.
     */
    private volatile boolean isWorking = false;
    private ThirdBindOutputPort mOutputPort;
    public ThirdBindUseCase(ThirdBindGateway Gateway,ThirdBindOutputPort outputPort) {
        mGateway = Gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort=outputPort;
    }
    @Override
    public void startBindThird(String thirdUserType,String authCode) {
        if(isWorking){
            return;
        }
        isWorking=true;
        mOutputPort.toStartBindThird(thirdUserType,authCode);
        mTaskExecutor.submit(()->{
            try {
            ThirdBindEntity thirdBindEntity=mGateway.toBindThird(thirdUserType,authCode);
            // A null entity from the gateway is the only failure signal here; the reason itself
            // stays inside the gateway.
            if(thirdBindEntity!=null){
                mResponseHandler.execute(()->{
                    mOutputPort.bindThirdSuccess(thirdBindEntity);
                });
            }else{
                mResponseHandler.execute(()->{
                    mOutputPort.bindThirdFailed();
                });
            }
            } finally {
                // Cleared in finally on the worker thread, so the flag resets even if the gateway
                // throws; it may clear before the posted callback has run.
                isWorking=false;
            }
        });
    }
}
