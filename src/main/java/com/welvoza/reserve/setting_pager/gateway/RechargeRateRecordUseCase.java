/*
 * Runs one recharge-rate fetch at a time. A call is ignored while a fetch is running, the gateway
 * call runs on the network executor, and the outcome goes back to the output port through the UI
 * executor. A null list means failure, and the gateway's stored error message is sent instead.
 */
package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.setting_pager.dto.RechargeRateDto;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class RechargeRateRecordUseCase implements RechargeRateInputPort {

    /**
     * Set before work is queued and cleared in the task's finally block, so later calls can run
     * again even if the gateway throws.
     */
    private volatile boolean isWorking = false;

    private HttpRechargeRateRecordGateway mGateway;

    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private RechargeRateOutputPort mOutputPort;

    public RechargeRateRecordUseCase(HttpRechargeRateRecordGateway gateway, RechargeRateOutputPort outputPort) {
        this.mGateway = gateway;

        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void toRechargeRate() {
        if (isWorking) {
            return;
        }

        isWorking = true;

        mResponseHandler.execute(() -> mOutputPort.startRequest());

        mTaskExecutor.submit(() -> {
            try {
                List<RechargeRateDto> dto = mGateway.toGetRechargeRate();
                if (dto != null) {
                    mResponseHandler.execute(() -> mOutputPort.getRechargeRateSuccess(dto));
                } else {
                    mResponseHandler.execute(() -> mOutputPort.getRechargeRateFailed(mGateway.getmErrorMessage()));
                }
            } finally {
                isWorking = false;
            }
        });
    }
}
