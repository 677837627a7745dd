/*
 * Loads a health profile without blocking the caller. It sends the start notice to the output port
 * on the UI executor, runs the gateway on the network executor, and then posts success or failure
 * back to the UI executor. The error text is read from the same gateway right after a null result.
 */
package com.welvoza.reserve.health_info.interactor;

import com.welvoza.reserve.health_info.entity.HealthInfoEntity;
import com.welvoza.reserve.health_info.gateway.HTTPGetHealthInfoGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetHealthInfoUseCase implements GetHealthInfoInputPort {

    private HTTPGetHealthInfoGateway mGateway;
    private Executor mResponseHandler;
    private ExecutorService mTaskExecutor;
    private GetHealthInfoOutputPort mOutputPort;

    /**
     * Volatile so the network thread's reset is seen by the thread that calls getHealthInfo.
     */
    private volatile boolean isWorking = false;

    public GetHealthInfoUseCase(HTTPGetHealthInfoGateway gateway, GetHealthInfoOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    /**
     * A call made while a load is running returns at once with no output-port callbacks, so it is
     * dropped rather than queued.
     */
    @Override
    public void getHealthInfo(String userId) {
        //判断 是否正在独占
        if (isWorking) return;
        //独占 开始
        isWorking = true;

        mResponseHandler.execute(() -> mOutputPort.startGetHealthInfo());

        mTaskExecutor.submit(() -> {
            // The finally block clears the flag even if the gateway throws, so later loads are not
            // blocked for good.
            try {
                HealthInfoEntity healthInfo = mGateway.getHealthInfo(userId);
                if (healthInfo != null) {
                    mResponseHandler.execute(() -> mOutputPort.getHealthInfoSuccess(healthInfo));
                } else {
                    String errorMessage = mGateway.getErrorMessage();
                    mResponseHandler.execute(() -> mOutputPort.getHealthInfoFailed(errorMessage));
                }
            } finally {
                //独占 结束
                isWorking = false;
            }
        });
    }
}
