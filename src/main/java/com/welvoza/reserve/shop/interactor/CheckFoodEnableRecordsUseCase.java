/*
 * Runs the dish-availability check on the task executor and hands the result to
 * CheckFoodEnableOutputPort through the response-handler executor. startRequest is called on the
 * calling thread. Unless the gateway throws, either checkFoodEnableSuccess or
 * checkFoodEnableFailed follows. A volatile flag drops calls made while a check is running.
 */
package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.shop.entity.CheckFoodEnableResponse;
import com.welvoza.reserve.shop.getway.ICheckFoodEnableRecordGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CheckFoodEnableRecordsUseCase implements CheckFoodEnableInputPort {
    private ICheckFoodEnableRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private CheckFoodEnableOutputPort mOutputPort;

    private volatile boolean isWorking = false;

    public CheckFoodEnableRecordsUseCase(ICheckFoodEnableRecordGateway mGateway, ExecutorService executorService, Executor responseHandler, CheckFoodEnableOutputPort outputPort) {
        this.mGateway = mGateway;
        this.mTaskExecutor = executorService;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }

    @Override
    public void checkFoodEnable(String foodIds, String setIdList, String shopId) {
        if(isWorking){
            return;
        }

        isWorking = true;
        mOutputPort.startRequest();

        mTaskExecutor.submit(()->{
            try{
                CheckFoodEnableResponse checkFoodEnableResponse = mGateway.checkFoodEnable(foodIds, setIdList, shopId);
                // The outcome is chosen on the worker thread; only the callback runs on the response
                // handler. A null response (offline) goes to success, whose callers proceed on null.
                if(checkFoodEnableResponse == null || checkFoodEnableResponse.success){
                    mResponseHandler.execute(()->{
                        mOutputPort.checkFoodEnableSuccess(checkFoodEnableResponse);
                    });
                }else{
                    mResponseHandler.execute(()->{
                        mOutputPort.checkFoodEnableFailed(checkFoodEnableResponse.errMsg);
                    });
                }
            }finally{
                isWorking = false;
            }
        });
    }
}
