/*
 * Runs the two gateway requests on a task executor and reports results to the output port through
 * a response executor. Both requests share one volatile flag, so while either one is running, a
 * call to either one returns without doing anything. The discount request calls startRequest
 * directly on the caller's thread and never calls finishRequest. The channel request posts
 * startRequest and posts finishRequest after its result.
 */
package com.welvoza.reserve.order_pager.http;

import com.welvoza.reserve.order_pager.entity.PayChannelListReponse;
import com.welvoza.reserve.order_pager.entity.UserDiscoutAmountReponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetShopDiscountRecordsUseCase implements GetShopDiscountInputPort {
    /**
     * Shared by both methods; it is cleared in a finally block, so it resets even when the gateway
     * throws.
     */
    private volatile boolean isWorking = false;
    private GetShopDiscountRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private GetShopDiscountOutputPort mOutputPort;


    public GetShopDiscountRecordsUseCase(GetShopDiscountRecordGateway gateway, ExecutorService taskExecutor, Executor responseHandler,
                                         GetShopDiscountOutputPort outputPort){
        this.mGateway=gateway;

        mTaskExecutor=taskExecutor;
        mResponseHandler=responseHandler;
        this.mOutputPort=outputPort;

    }

    @Override
    public void getShopDiscount(String userId, String shopId, String supplierId, String totalAmount) {
        // A call made during either running request is dropped silently, with no callback.
        if (this.isWorking) {
            return;
        }
        this.isWorking=true;
        // Runs on the caller's thread, unlike getPayChannelList, which posts startRequest to the
        // response executor.
        this.mOutputPort.startRequest();
        this.mTaskExecutor.submit(()->{
            try {
            // If the gateway throws, no callback is posted and the exception stays in the
            // discarded Future; the finally block still clears the flag.
            final UserDiscoutAmountReponse discoutAmountReponse=mGateway.getShopDiscoutAmount(userId,shopId,supplierId,totalAmount);
            // On success only the entity reaches the port; on failure only the gateway's error
            // message does.
            if (discoutAmountReponse.success){
                mResponseHandler.execute(()->{
                    mOutputPort.getShopDiscountSuccess(discoutAmountReponse.entity);
                });
            }else {
                mResponseHandler.execute(()->{
                    mOutputPort.getShopDiscountFailed(discoutAmountReponse.errorMessage);
                });
            }
            } finally {
                // Runs on the worker right after posting, so the flag can clear before the posted
                // callback has run.
                isWorking=false;
            }
        });
    }

    @Override
    public void getPayChannelList(String supplierId, String userId, String shopId) {
        if (this.isWorking){
            return;
        }
        this.isWorking=true;
        // Posted to the response executor, so the port receives startRequest on that executor's
        // thread.
        this.mResponseHandler.execute(()->{
            mOutputPort.startRequest();
        });
        this.mTaskExecutor.submit(()->{
            try {
            final PayChannelListReponse payChannelListReponse=mGateway.getPayChannelList(supplierId,userId,shopId);
            if (payChannelListReponse.success){

                mResponseHandler.execute(()->{
                    mOutputPort.getPayChannelListSuccess(payChannelListReponse.entity);
                });
            }else {
                mResponseHandler.execute(()->{
                    mOutputPort.getPayChannelListFailed(payChannelListReponse.errorMessage);
                });
            }
            // Posted after the success or failure callback, so an executor that runs tasks in
            // order delivers the result first. An exception from the gateway skips it.
            this.mResponseHandler.execute(()->{
                mOutputPort.finishRequest();
            });
            } finally {
                isWorking=false;
            }
        });

    }
}
