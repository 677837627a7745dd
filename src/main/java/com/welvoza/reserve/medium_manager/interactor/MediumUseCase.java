/*
 * Runs MediumGateway.toGetMedium on the network executor and reports to the output port through
 * the UI executor. An empty or null returned text means success, and any other text is passed on
 * as the failure message. Only one fetch runs at a time.
 */
package com.welvoza.reserve.medium_manager.interactor;

import android.text.TextUtils;

import com.welvoza.reserve.medium_manager.gateway.MediumGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

//获取medium信息
public class MediumUseCase implements MediumInputPort {


    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private MediumGateway mGateway;
    private MediumOutputPort mOutputPort;
    /**
     * volatile so the reset made on the network thread is seen by later callers on other threads.
     */
    private volatile boolean isWorking = false;

    public MediumUseCase(MediumGateway gateway, MediumOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();

        mOutputPort = outputPort;
    }

    @Override
    public void toGetMedium() {

        //只允许一个线程
        if (isWorking) {
            return;
        }
        isWorking = true;

        mTaskExecutor.submit(() -> {

            String errorMessage;
            try {
                errorMessage = mGateway.toGetMedium();
            } finally {
                // Cleared before the callbacks are posted, so a callback can start a new fetch; if
                // the gateway throws, the flag is still cleared but no callback is posted.
                isWorking = false;
            }

            // For example, an offline gateway returns its offline text and takes the failure
            // branch, while null or "" takes the success branch.
            if (TextUtils.isEmpty(errorMessage)) {
                mResponseHandler.execute(() -> mOutputPort.getMediumSuccess());
            } else {
                mResponseHandler.execute(() -> mOutputPort.getMediumFailed(errorMessage));
            }

        });
    }
}
