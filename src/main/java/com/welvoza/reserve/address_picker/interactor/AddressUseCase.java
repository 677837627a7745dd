/*
 * Runs the address fetch off the UI thread: startGetAddress posts a start notice to the UI
 * executor, calls the gateway on the network executor, then posts either the list or the gateway's
 * error message back to the UI executor. While a fetch runs, isWorking makes further calls return
 * at once.
 */
package com.welvoza.reserve.address_picker.interactor;

import com.welvoza.reserve.address_picker.dto.AddressDto;
import com.welvoza.reserve.address_picker.gateway.HTTPAddressGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class AddressUseCase implements AddressInputPort {

    private Executor mResponseHandler;
    private ExecutorService mTaskExecutor;
    private HTTPAddressGateway mGateway;
    private AddressOutputPort mOutputPort;
    private volatile boolean isWorking = false;

    public AddressUseCase(HTTPAddressGateway gateway, AddressOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void startGetAddress() {
        if (isWorking) {
            return;
        }
        isWorking = true;

        mResponseHandler.execute(() -> mOutputPort.toStartGetAddress());
        mTaskExecutor.submit(() -> {
            List<AddressDto> addressList;
            try {
                addressList = mGateway.toGetAddress();
            } finally {
                isWorking = false;
            }
            if (addressList != null) {
                mResponseHandler.execute(() -> {
                    mOutputPort.getAddressSuccess(addressList);
                });
            } else {
                mResponseHandler.execute(() -> {
                    mOutputPort.getAddressFailed(mGateway.getErrorMessage());
                });
            }
        });
    }
}
