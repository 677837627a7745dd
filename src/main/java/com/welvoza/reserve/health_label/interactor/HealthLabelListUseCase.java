/*
 * Runs a health label fetch on the network executor and reports start, success or failure to the
 * output port through the UI executor. The volatile isWorking flag makes calls that arrive during
 * a running fetch return at once. The flag is set before any work is queued and cleared in finally
 * once the gateway call ends.
 */
package com.welvoza.reserve.health_label.interactor;

import com.welvoza.reserve.health_label.entity.HealthLabelEntity;
import com.welvoza.reserve.health_label.gateway.HTTPHealthLabelListGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class HealthLabelListUseCase implements HealthLabelListInputPort {

    private HTTPHealthLabelListGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private HealthLabelListOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public HealthLabelListUseCase(HTTPHealthLabelListGateway mGateway, HealthLabelListOutputPort mOutputPort) {
        this.mGateway = mGateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = mOutputPort;
    }

    @Override
    public void getHealthLabelList(int foodHealthLabelStatus) {
        // A call made while a fetch is running is dropped, not queued, so its status value is
        // lost.
        if (isWorking) {
            return;
        }
        isWorking = true;

        // The start notice is handed to the UI executor before the network task is submitted, so
        // it goes ahead of any result.
        mResponseHandler.execute(() -> mOutputPort.startGetHealthLabelList());

        mTaskExecutor.submit(() -> {
            try {
                List<HealthLabelEntity> healthLabelEntityList = mGateway.getHealthLabelList(foodHealthLabelStatus);
                // A null list is the gateway's failure signal; an empty list still counts as
                // success.
                if (healthLabelEntityList != null) {
                    mResponseHandler.execute(() -> mOutputPort.getHealthLabelListSuccess(healthLabelEntityList));
                } else {
                    // The error text is read from the gateway before the next fetch can start.
                    String errorMessage = mGateway.getErrorMessage();
                    mResponseHandler.execute(() -> mOutputPort.getHealthLabelListFailed(errorMessage));
                }
            } finally {
                // The flag is reset even if the gateway throws, so one failed call cannot block
                // later fetches.
                isWorking = false;
            }
        });
    }
}
