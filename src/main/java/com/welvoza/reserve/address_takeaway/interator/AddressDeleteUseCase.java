/*
 * Runs one address deletion off the UI thread and reports each stage to an output port through the
 * UI executor. A call first posts the start notice, then submits the gateway call to the network
 * executor. The gateway's boolean chooses between posting success and posting failure with the
 * gateway's error message. While a deletion is running, the volatile isWorking flag makes further
 * calls return at once.
 */
package com.welvoza.reserve.address_takeaway.interator;

import com.welvoza.reserve.address_takeaway.gateway.HTTPAddressDeleteGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class AddressDeleteUseCase implements AddressDeleteInputPort {
    private HTTPAddressDeleteGateway mGateway;

    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;

    private AddressDeleteOutputPort mOutputPort;

    /**
     * This flag is set by the calling thread and cleared by a network worker, so it is volatile
     * for cross-thread visibility.
     */
    private volatile boolean isWorking = false;

    public AddressDeleteUseCase(HTTPAddressDeleteGateway gateway, AddressDeleteOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = outputPort;
    }

    @Override
    public void startDeleteAddress(String userAddressId) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        mResponseHandler.execute(() -> {
            mOutputPort.toStartDeleteAddress();
        });
        mTaskExecutor.submit(() -> {
            boolean result;
            try {
                result = mGateway.toDeleteAddress(userAddressId);
            } finally {
                isWorking = false;
            }
            if (result) {
                mResponseHandler.execute(() -> {
                    mOutputPort.deleteAddressSuccess();
                });
            } else {
                mResponseHandler.execute(() -> {
                    mOutputPort.deleteAddressFailed(mGateway.getErrorMessage());
                });
            }
        });
    }
}
