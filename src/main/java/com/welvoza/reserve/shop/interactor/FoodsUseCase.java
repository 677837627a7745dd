/*
 * Loads dishes through HttpFoodsGetway on the task executor and reports the outcome on the UI
 * executor through IFoodsOutputPort. Every callback, startRequest included, is posted to the UI
 * executor, so the call itself may come from any thread. A volatile flag drops calls made while a
 * load is running, and those calls get no callbacks.
 */
package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.shop.entity.FoodsResponse;
import com.welvoza.reserve.shop.getway.HttpFoodsGetway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class FoodsUseCase implements IFoodsInputPort {
    private HttpFoodsGetway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mUiExecutor;
    private IFoodsOutputPort mOutputPort;

    private volatile boolean isWorking = false;

    public FoodsUseCase(HttpFoodsGetway gateway, ExecutorService taskExecutor, Executor uiExecutor, IFoodsOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mUiExecutor = uiExecutor;
        mOutputPort = outputPort;
    }

    @Override
    public void getFoods(String shopId, String supplierId, String dinnerId, String date, boolean flagSupplier, boolean flagShop) {
        if (isWorking) {
            return;
        }
        // The flag is set before startRequest is posted, so a second call right after this one is
        // dropped even if startRequest has not run yet.
        isWorking = true;
        mUiExecutor.execute(()->{
            mOutputPort.startRequest();
        });

        mTaskExecutor.submit(()->{
            FoodsResponse foodsResponse;
            try {
                foodsResponse = mGateway.getFoods(shopId, supplierId, dinnerId, date, flagSupplier, flagShop);
            } catch (Exception e) {
                mUiExecutor.execute(()->{
                    mOutputPort.getFoodsFailed(e.getMessage());
                    mOutputPort.finishRequest();
                    isWorking = false;
                });
                return;
            }
            mUiExecutor.execute(()->{
                // Success is decided by the copied HTTP code alone, so a 200 reply that the
                // gateway did not parse is still passed to getFoodsSuccess.
                if (200 == foodsResponse.code) {
                    mOutputPort.getFoodsSuccess(foodsResponse);
                } else {
                    mOutputPort.getFoodsFailed(foodsResponse.errorMsg);
                }
                mOutputPort.finishRequest();
                isWorking = false;
            });
        });
    }
}
