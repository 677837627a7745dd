/*
 * Runs one order-discount fetch at a time. It notifies the port of the start, calls the gateway on
 * the network executor, and posts the list or the gateway's error message to the UI executor. The
 * in-flight flag is cleared inside that posted task, or on the worker if the gateway throws.
 */
package com.welvoza.reserve.coupon.interactor;

import com.welvoza.reserve.coupon.gateway.HTTPGetOrderDiscountGateway;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetOrderDiscountUseCase implements GetOrderDiscountInputPort {
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private HTTPGetOrderDiscountGateway mGateway;
    private GetOrderDiscountOutputPort mOutputPort;

    private volatile boolean isWorking = false;

    public GetOrderDiscountUseCase(HTTPGetOrderDiscountGateway gateway, GetOrderDiscountOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void startGetOrderDiscount(String shopId, String dinnerId, String dinnerDateStr, int money) {
        // Calls made while a fetch is in flight are dropped, even when their order arguments
        // differ.
        if (isWorking) {
            return;
        }
        isWorking = true;

        mOutputPort.toStartGetOrderDiscount();
        mTaskExecutor.submit(() -> {
            List<DiscountEntity> discountList;
            try {
                discountList = mGateway.toGetOrderDiscount(shopId, dinnerId, dinnerDateStr, money);
            } catch (RuntimeException e) {
                isWorking = false;
                throw e;
            }
            if (discountList != null) {
                mResponseHandler.execute(() -> {
                    // Cleared before the port call, so a port method may start a new fetch.
                    isWorking = false;
                    mOutputPort.getOrderDiscountSuccess(discountList);
                });
            } else {
                mResponseHandler.execute(() -> {
                    isWorking = false;
                    mOutputPort.getOrderDiscountFailed(mGateway.getErrorMessage());
                });
            }
        });
    }
}
