package com.welvoza.reserve.home_pager.http;

import com.welvoza.reserve.home_pager.entity.ShopListEntity;
import com.welvoza.reserve.home_pager.interactor.ShopListInputPort;
import com.welvoza.reserve.home_pager.interactor.ShopListOutputPort;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs shop queries on the task executor and posts results through the response handler.
 */
public class ShopListRecordsUseCase implements ShopListInputPort {
    private ShopListRecordGateway mGateway;

    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private ShopListOutputPort mOutputPort;

    private volatile boolean isWorking = false;

    public ShopListRecordsUseCase(ShopListRecordGateway gateway, ExecutorService taskExecutor, Executor responseHandler, ShopListOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void toShopList(String foodName,
                           String supplierId,
                           String longitude,
                           String latitude,
                           String order) {

        if (isWorking) return;
        isWorking = true;
        // startRequest runs directly on the caller's thread, not through the response handler.
        mOutputPort.startRequest();
        mTaskExecutor.submit(() -> {
            // A gateway exception is held in the Future returned by submit, which is not kept, so
            // no output callback fires.
            ShopListRecordResponse response = mGateway.toGetShopList(foodName, supplierId, longitude, latitude, order);
            if (response.success) {
                // The entity is built on the worker thread before it is handed to the response
                // handler.
                ShopListEntity shopListEntity = new ShopListEntity(response.shopDataDtoList);
                mResponseHandler.execute(() -> mOutputPort.getShopListSuccess(shopListEntity));
            } else {
                mResponseHandler.execute(() -> mOutputPort.getShopListFailed(response.errorMessage));
            }
        });
        isWorking = false;
    }

    @Override
    public void getFuManChengShop() {
        if (isWorking) return;
        isWorking = true;
        // startGetFuManChengShop runs synchronously on the calling thread before the query is
        // submitted.
        mOutputPort.startGetFuManChengShop();
        mTaskExecutor.submit(() -> {
            ShopListRecordResponse response = mGateway.getFuManChengShop();
            if (response.success) {
                ShopListEntity shopListEntity = new ShopListEntity(response.shopDataDtoList);
                mResponseHandler.execute(() -> mOutputPort.getFuManChengShopSuccess(shopListEntity));
            } else {
                mResponseHandler.execute(() -> mOutputPort.getFuManChengShopFailed(response.errorMessage));
            }
        });
        isWorking = false;
    }
}
