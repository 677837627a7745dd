/*
 * Runs the nutrition request off the UI thread and reports each stage on the UI executor. A call
 * first posts the start callback, then submits the gateway call to the network executor. From
 * there it posts success or failure, depending on whether the gateway returned an entity.
 */
package com.welvoza.reserve.nutrition.interactor;

import com.welvoza.reserve.nutrition.entity.OrderNutritionEntity;
import com.welvoza.reserve.nutrition.gateway.HTTPGetOrderNutritionGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetOrderNutritionUseCase implements GetOrderNutritionInputPort {
    private HTTPGetOrderNutritionGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private GetOrderNutritionOutputPort mOutputPort;
    /**
     * Guards against overlapping requests: a call made while one is running is dropped.
     */
    private volatile boolean isWorking = false;


    public GetOrderNutritionUseCase(HTTPGetOrderNutritionGateway gateway, GetOrderNutritionOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }


    @Override
    public void getOrderNutrition(String userId, String orderId) {
        if(isWorking)
            return;
        isWorking = true;

        mResponseHandler.execute(() -> mOutputPort.startGetOrderNutrition());
        mTaskExecutor.submit(() -> {
            try {
                OrderNutritionEntity orderNutrition = mGateway.getOrderNutrition(userId, orderId);
                if (orderNutrition != null) {
                    mResponseHandler.execute(() -> mOutputPort.getOrderNutritionSuccess(orderNutrition));
                } else  {
                    // A null entity pairs with the message the gateway stored, which is read when
                    // the posted callback runs.
                    mResponseHandler.execute(() -> mOutputPort.getOrderNutritionFailed(mGateway.getErrorMessage()));
                }
            } finally {
                // Reset in finally so that an exception from the gateway does not block every
                // later request.
                isWorking = false;
            }
        });
    }
}
