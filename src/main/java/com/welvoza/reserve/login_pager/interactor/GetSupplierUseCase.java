/*
 * Looks up supplier information off the calling thread and reports it through the output port. The
 * start callback fires on the caller's thread and the gateway call runs on the task executor.
 * Success or failure is posted through the response executor, depending on whether the gateway
 * returned null.
 */
package com.welvoza.reserve.login_pager.interactor;

import com.welvoza.reserve.login_pager.dto.SupplierVoDto;
import com.welvoza.reserve.login_pager.gateway.GetSupplierGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetSupplierUseCase implements GetSupplierInputPort {
    private GetSupplierGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private GetSupplierOutputPort mOutputPort;

    public GetSupplierUseCase(
            GetSupplierGateway gateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            GetSupplierOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    /**
     * Set while a lookup is pending and cleared inside the posted callback, just before the
     * outcome is delivered, so a new call is dropped until then.
     */
    private volatile boolean isWorking = false;
    @Override
    public void toGetSupplier(String companyCode, String phone) {
        if (isWorking) {
            return;
        }

        isWorking = true;
        mOutputPort.startGetSupplier();
        mTaskExecutor.submit(() -> {
            SupplierVoDto supplier;
            try {
                supplier = mGateway.getSupplierInfo(companyCode, phone);
            } catch (RuntimeException e) {
                // On a runtime exception the flag is cleared and the exception rethrown, and no
                // outcome callback is sent.
                isWorking = false;
                throw e;
            }
            if (supplier != null) {
                mResponseHandler.execute(() -> {
                    isWorking = false;
                    mOutputPort.getSupplierSuccess(supplier);
                });
            } else {
                mResponseHandler.execute(() -> {
                    isWorking = false;
                    mOutputPort.getSupplierFailed();
                });
            }
        });
    }
}
