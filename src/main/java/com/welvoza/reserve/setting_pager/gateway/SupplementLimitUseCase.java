/*
 * Runs one supplement-limit fetch at a time, in the same way as the recharge-rate flow. Repeated
 * calls are ignored while a fetch runs, the gateway call happens on the network executor, and
 * start, success or failure reach the output port through the UI executor.
 */
package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.setting_pager.dto.SupplementLimitDto;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SupplementLimitUseCase implements SupplementLimitInputPort {
    /**
     * Cleared in finally, so an exception from the gateway does not leave further calls blocked.
     */
    private volatile boolean isWorking = false;

    private HttpSupplementLimitGateway mGateway;

    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private SupplementLimitOutputPort mOutputPort;

    public SupplementLimitUseCase(HttpSupplementLimitGateway gateway, SupplementLimitOutputPort outputPort) {
        this.mGateway = gateway;

        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void toGetSupplementLimitInfo() {
        if (isWorking) {
            return;
        }
        isWorking = true;
        mResponseHandler.execute(() -> mOutputPort.startRequest());
        mTaskExecutor.submit(() -> {
            try {
                Map<String, List<SupplementLimitDto>> supplementLimitInfo  = mGateway.toStartSupplementLimitInfo();
                // A null map is the only failure case; an empty map still counts as success and is
                // passed on as is.
                if (supplementLimitInfo != null) {
                    mResponseHandler.execute(() -> mOutputPort.getSupplementLimitInfoSuccess(supplementLimitInfo));
                } else {
                    mResponseHandler.execute(() -> mOutputPort.getSupplementLimitInfoFailed(mGateway.getmErrorMessage()));
                }
            } finally {
                isWorking = false;
            }
        });
    }
}
