/*
 * Runs one discount-list fetch at a time, with the work on ExecutorProvider's network executor and
 * the results posted to its UI executor. The port hears about the start synchronously, before
 * submission. A null list from the gateway means failure.
 */
package com.welvoza.reserve.coupon.interactor;

import com.welvoza.reserve.coupon.gateway.HTTPGetDiscountGateway;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetDiscountUseCase implements GetDiscountInputPort {
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private HTTPGetDiscountGateway mGateway;
    private GetDiscountOutputPort mOutputPort;

    /**
     * Cleared in the worker's finally as soon as the gateway returns, so a new fetch may start
     * before the previous result reaches the port.
     */
    private volatile boolean isWorking = false;

    public GetDiscountUseCase(HTTPGetDiscountGateway gateway, GetDiscountOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void startGetDiscount() {
        if (isWorking) {
            return;
        }
        isWorking = true;

        mOutputPort.toStartGetDiscount();
        mTaskExecutor.submit(() -> {
            try {
                List<DiscountEntity> discountList = mGateway.toGetDiscount();
                if (discountList != null) {
                    mResponseHandler.execute(() -> mOutputPort.getDiscountSuccess(discountList));
                } else {
                    // getErrorMessage runs when the posted task executes, reading whatever message
                    // the gateway holds at that moment.
                    mResponseHandler.execute(() -> mOutputPort.getDiscountFailed(mGateway.getErrorMessage()));
                }
            } finally {
                isWorking = false;
            }
        });
    }
}
