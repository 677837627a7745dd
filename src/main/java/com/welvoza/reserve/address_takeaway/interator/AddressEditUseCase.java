/*
 * Saves an address through the gateway on the network executor and reports each stage to the
 * output port on the UI executor. A call posts the start notice first, then runs the gateway with
 * all the form values. The gateway's boolean chooses whether success or failure with the gateway's
 * error message is posted. The volatile isWorking flag drops calls made while a save is in flight,
 * for example a double tap on confirm.
 */
package com.welvoza.reserve.address_takeaway.interator;

import com.welvoza.reserve.address_takeaway.gateway.HTTPAddressEditGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class AddressEditUseCase implements AddressEditInputPort {
    private HTTPAddressEditGateway mGateway;

    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;

    private AddressEditOutputPort mOutputPort;

    /**
     * This flag is set by the caller's thread and cleared by the worker thread, so it is volatile
     * for cross-thread visibility.
     */
    private volatile boolean isWorking = false;

    public AddressEditUseCase(HTTPAddressEditGateway gateway, AddressEditOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = outputPort;
    }

    @Override
    public void startEditAddress(String userAddressId, String addressId, String addressDetail, String eaterName, String eaterMobile, boolean defaultAddressEnable, int eaterGender) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        mResponseHandler.execute(() -> {
            mOutputPort.toStartEditAddress();
        });
        mTaskExecutor.submit(() -> {
            try {
                boolean result = mGateway.toEditAddress(userAddressId, addressId, addressDetail, eaterName, eaterMobile, defaultAddressEnable, eaterGender);
                if (result) {
                    mResponseHandler.execute(() -> {
                        mOutputPort.editAddressSuccess();
                    });
                } else {
                    mResponseHandler.execute(() -> {
                        // The error message is read from the gateway when the UI executor runs
                        // this task, not when the result arrives.
                        mOutputPort.editAddressFailed(mGateway.getErrorMessage());
                    });
                }
            } finally {
                // The flag is cleared only after the outcome has been queued. It is also cleared
                // if the gateway throws, so an exception never leaves later saves blocked.
                isWorking = false;
            }
        });
    }
}
