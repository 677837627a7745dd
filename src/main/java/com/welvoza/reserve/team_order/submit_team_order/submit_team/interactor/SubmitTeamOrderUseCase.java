/*
 * Runs a team order submission off the calling thread and reports its outcome through an output
 * port. submitTeamOrder calls startRequesting on the calling thread and hands the gateway call to
 * the task executor. It then posts either success or failure to the response executor. While a
 * submission is in flight, the isWorking flag makes further calls return without doing anything.
 */
package com.welvoza.reserve.team_order.submit_team_order.submit_team.interactor;

import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.welvoza.reserve.team_order.submit_team_order.submit_team.gateway.SubmitTeamOrderGateway;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.OrganizationModel;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SubmitTeamOrderUseCase {
    private Executor mResponseHandler;
    private ExecutorService mTaskExecutor;

    private SubmitTeamOrderOutputPort mOutputPort;
    private SubmitTeamOrderGateway mGateway;

    /**
     * Set before the task is queued and cleared in the task's finally block. It is volatile so
     * callers see the reset made on the worker thread.
     */
    private volatile boolean isWorking = false;

    public SubmitTeamOrderUseCase(SubmitTeamOrderGateway gateway, ExecutorService taskExecutor,
                                  Executor responseHandler,
                                  SubmitTeamOrderOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }

    public void submitTeamOrder(OrganizationModel user, List<CreateOrderData> orders) {
        // A second call made while one is running is dropped rather than queued, so a double tap
        // sends only one request.
        if (isWorking) {
            return;
        }

        isWorking = true;

        mOutputPort.startRequesting();

        mTaskExecutor.submit(() -> {
            try {
                SubmitTeamOrderResponse response = mGateway.submitTeamOrder(user, orders);

                // Both outcomes are posted to the response executor, so the output port always
                // runs there rather than on the worker thread.
                if (response.success)
                    mResponseHandler.execute(() -> mOutputPort.submitTeamOrderSuccess(response.authCode));
                else
                    mResponseHandler.execute(() -> mOutputPort.submitTeamOrderFailed(response.errorMessage));
            } finally {
                // Cleared once the result has been posted, not once the port has run, so a new
                // submission may be accepted before the callback fires.
                isWorking = false;
            }
        });
    }
}
