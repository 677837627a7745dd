/*
 * Saves a health profile without blocking the caller. It sends the start notice on the UI
 * executor, runs the gateway save on the network executor, and then posts success or failure back
 * to the UI executor. A volatile isWorking flag drops any save requested while another is still
 * running.
 */
package com.welvoza.reserve.health_info.interactor;

import com.welvoza.reserve.health_info.gateway.HTTPSaveHealthInfoGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SaveHealthInfoUseCase implements SaveHealthInfoInputPort {

    private HTTPSaveHealthInfoGateway mGateway;
    private Executor mResponseHandler;
    private ExecutorService mTaskExecutor;
    private SaveHealthInfoOutputPort mOutputPort;

    /**
     * Volatile so the network thread's reset is visible to the thread that calls saveHealthInfo.
     */
    private volatile boolean isWorking = false;

    public SaveHealthInfoUseCase(HTTPSaveHealthInfoGateway gateway, SaveHealthInfoOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    /**
     * A second save during a running one returns at once with no callbacks, so its request is
     * never sent.
     */
    @Override
    public void saveHealthInfo(SaveHealthInfoRequest request) {
        //判断 是否正在独占
        if (isWorking) return;
        //独占 开始
        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.startSaveHealthInfo());
        mTaskExecutor.submit(() -> {
            // The finally block clears the flag even if the gateway throws, so later saves are not
            // blocked for good.
            try {
                boolean isSuccess = mGateway.saveHealthInfo(request);
                if (isSuccess) {
                    mResponseHandler.execute(() -> mOutputPort.saveHealthInfoSuccess(isSuccess));
                } else {
                    // The message is read from the same gateway instance whose save just returned
                    // false.
                    String errorMessage = mGateway.getErrorMessage();
                    mResponseHandler.execute(() -> mOutputPort.saveHealthInfoFailed(errorMessage));
                }
            } finally {
                //独占 结束
                isWorking = false;
            }
        });
    }
}
