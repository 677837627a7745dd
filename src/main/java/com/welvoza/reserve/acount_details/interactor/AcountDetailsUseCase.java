/*
 * Loads one order's detail on the network executor and reports to the output port on the UI
 * executor. While one request is in flight, further calls return at once with no callback at all.
 * A null dto from the gateway means failure, and the reason is read from the gateway's error
 * field.
 */
package com.welvoza.reserve.acount_details.interactor;

import com.welvoza.reserve.acount_details.dto.AcountDetailsDto;
import com.welvoza.reserve.acount_details.gateway.HttpAcountDetailsGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class AcountDetailsUseCase implements AcountDetailsInputPort{

    private HttpAcountDetailsGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;

    private AcountDetailsOutputPort mOutputPort;

    /**
     * True from the start of a call until its network task ends, whether it succeeds or fails.
     */
    private volatile boolean isWorking = false;

    public AcountDetailsUseCase(HttpAcountDetailsGateway httpAcountDetailsGateway, AcountDetailsOutputPort outputPort) {
        mGateway = httpAcountDetailsGateway;
        mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        mOutputPort = outputPort;
    }

    @Override
    public void toAcountDetails(String orderId,boolean isCanteen) {
        // A call made while loading is ignored, so it gets neither startRequest nor a result.
        if (isWorking){
            return;
        }
        isWorking = true;

        mResponseHandler.execute(() -> {
            mOutputPort.startRequest();
        });

        mTaskExecutor.submit(() -> {
            try {
                AcountDetailsDto acountDetailsDto = mGateway.toGetAcountDetails(orderId,isCanteen);
                if (acountDetailsDto != null) {
                    //请求成功
                    mResponseHandler.execute(() -> {
                        mOutputPort.getAcountDetailsSuccess(acountDetailsDto);
                    });

                } else {
                    String errorMessage = mGateway.getmErrorMessage();
                    mResponseHandler.execute(() -> {
                        // The message is taken on the network task right after it has been set.
                        mOutputPort.getAcountDetailsFailed(errorMessage);
                    });
                }
            } finally {
                // Cleared in finally, so an exception from the gateway, which submit keeps in the
                // unread Future with no callback, does not block later calls.
                isWorking = false;
            }
        });
    }
}
