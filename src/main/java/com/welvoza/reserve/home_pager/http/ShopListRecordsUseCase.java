/*
 * Drives shop list loading: each call signals the start to the output port, runs the blocking
 * gateway query on the task executor, wraps the shop list in a ShopListEntity and posts the result
 * through the response executor. Shop list requests may overlap and are numbered, so only the
 * newest one reports. The scene shop query uses a volatile flag instead, so only one runs at a
 * time.
 */
package com.welvoza.reserve.home_pager.http;

import com.welvoza.reserve.home_pager.entity.ShopListEntity;
import com.welvoza.reserve.home_pager.interactor.ShopListInputPort;
import com.welvoza.reserve.home_pager.interactor.ShopListOutputPort;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ShopListRecordsUseCase implements ShopListInputPort {
    private ShopListRecordGateway mGateway;

    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private ShopListOutputPort mOutputPort;

    /**
     * Guards only getFuManChengShop; toShopList does not read or set it.
     */
    private volatile boolean isWorking = false;

    /**
     * Number of the newest shop list request. An older request's answer, e.g. for the sort before a
     * sort change, is dropped, so each request answers at most once and the newest one wins.
     */
    private volatile int latestRequest = 0;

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

        final int request = ++latestRequest;
        // Called directly on the caller's thread, unlike the results, which go through
        // mResponseHandler.
        mOutputPort.startRequest();
        mTaskExecutor.submit(() -> {
            ShopListRecordResponse response = mGateway.toGetShopList(foodName, supplierId, longitude, latitude, order);
            if (response.success) {
                ShopListEntity shopListEntity = new ShopListEntity(response.shopDataDtoList);
                mResponseHandler.execute(() -> {
                    // Example: calls numbered 1 and 2 are both in flight; when call 1's answer is
                    // handled, latestRequest is already 2, so it is dropped.
                    if (request == latestRequest)
                        mOutputPort.getShopListSuccess(shopListEntity);
                });
            } else {
                mResponseHandler.execute(() -> {
                    if (request == latestRequest)
                        mOutputPort.getShopListFailed(response.errorMessage);
                });
            }
        });
    }

    @Override
    public void getFuManChengShop() {
        if (isWorking) return;
        isWorking = true;
        // Also called on the caller's thread, before the task is submitted.
        mOutputPort.startGetFuManChengShop();
        mTaskExecutor.submit(() -> {
            try {
            ShopListRecordResponse response = mGateway.getFuManChengShop();
            if (response.success) {
                ShopListEntity shopListEntity = new ShopListEntity(response.shopDataDtoList);
                mResponseHandler.execute(() -> mOutputPort.getFuManChengShopSuccess(shopListEntity));
            } else {
                mResponseHandler.execute(() -> mOutputPort.getFuManChengShopFailed(response.errorMessage));
            }
            } finally {
                // The finally clears the flag whether the gateway returns or throws, so one
                // failure cannot block later calls.
                isWorking = false;
            }
        });
    }
}
