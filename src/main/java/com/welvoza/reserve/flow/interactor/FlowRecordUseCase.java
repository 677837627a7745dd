/*
 * Runs a flow-record fetch off the calling thread. It posts startRequest to the UI executor and
 * calls the HTTP gateway on the network executor. It then posts either the success or the failure
 * callback, followed by finishRequest. A null return from the gateway is the only failure signal,
 * and its two-element list is unpacked by position.
 */
package com.welvoza.reserve.flow.interactor;

import com.welvoza.reserve.flow.gateway.HTTPFlowRecordGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 *    desc   : 客流记录数据 UseCase 实现
 */

public class FlowRecordUseCase implements FlowRecordInputPort {
    private HTTPFlowRecordGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private FlowRecordOutputPort mOutputPort;

    public FlowRecordUseCase(HTTPFlowRecordGateway gateway, FlowRecordOutputPort outputPort) {
        mGateway = gateway;
        // Gateway calls run on the provider's network executor, and every output-port callback
        // goes through its UI executor.
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    private volatile boolean isWorking = false;

    @Override
    public void toGetFlowRecord(String mrjStoreIds, long numDate1, long numDate2) {
        if (isWorking) return;
        isWorking = true;
        mResponseHandler.execute(() -> {
            mOutputPort.startRequest();
        });
        mTaskExecutor.submit(() -> {
            // Raw list as the gateway builds it: index 0 is the in-flow map and index 1 is the
            // out-flow map.
            List list = mGateway.toGetFlowRecord(mrjStoreIds, numDate1, numDate2);
            if (list != null) {
                mResponseHandler.execute(() -> {
                    mOutputPort.getFlowRecordSuccess((Map<String, Double>) list.get(0),
                            (Map<String, Double>) list.get(1));
                });
            } else {
                mResponseHandler.execute(() -> {
                    // The error text is read when this task runs on the UI executor, not at the
                    // moment the gateway returned.
                    mOutputPort.getFlowRecordFailed(mGateway.getErrorMessage());
                });
            }
            // Posted after the result callback on both paths, so finishRequest follows it whenever
            // the UI executor runs tasks in order.
            mResponseHandler.execute(() -> {
                mOutputPort.finishRequest();
            });
        });
        isWorking = false;
    }
}
