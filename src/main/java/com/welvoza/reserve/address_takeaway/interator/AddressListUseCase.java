/*
 * Loads the saved address list from the gateway on the network executor and reports the outcome to
 * the output port on the UI executor. The start notice is posted before the request is submitted.
 * The returned list goes to the success callback; a null list is treated as failure and posts the
 * gateway's error message. The volatile isWorking flag makes calls return at once while a load is
 * running.
 */
package com.welvoza.reserve.address_takeaway.interator;

import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;
import com.welvoza.reserve.address_takeaway.gateway.HTTPAddressListGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class AddressListUseCase implements AddressListInputPort {
    private HTTPAddressListGateway mGateway;

    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;

    private AddressListOutputPort mOutputPort;

    /**
     * This flag is written on the calling thread and on the worker thread, so it is volatile.
     */
    private volatile boolean isWorking = false;

    public AddressListUseCase(HTTPAddressListGateway gateway, AddressListOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = outputPort;
    }

    @Override
    public void startGetAddressList() {
        if (isWorking) {
            return;
        }
        isWorking = true;
        mResponseHandler.execute(() -> {
            mOutputPort.toStartGetAddressList();
        });
        mTaskExecutor.submit(() -> {
            try {
                List<AddressListEntity> list = mGateway.toGetAddressList();
                // Only null signals failure; an empty list still counts as success and is passed
                // on unchanged.
                if (list != null) {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getAddressListSuccess(list);
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        mOutputPort.getAddressListFailed(mGateway.getErrorMessage());
                    });
                }
            } finally {
                // The flag is cleared after the outcome is queued, and also when the gateway
                // throws, so later loads are never blocked by an exception.
                isWorking = false;
            }
        });
    }
}
