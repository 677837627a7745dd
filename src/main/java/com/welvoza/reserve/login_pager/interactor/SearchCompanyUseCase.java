/*
 * Searches for a company by phone off the calling thread and reports the result through the output
 * port. Each overload sends the start callback, runs the gateway search on the task executor, and
 * then posts either success with the company or failure when the gateway returns null. The
 * two-argument overload carries its from value unchanged to the matching callback overloads.
 */
package com.welvoza.reserve.login_pager.interactor;

import com.welvoza.reserve.login_pager.dto.CompanyVoDto;
import com.welvoza.reserve.login_pager.gateway.SearchCompanyGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SearchCompanyUseCase implements SearchCompanyInputPort {
    private SearchCompanyGateway mGateway;
    private ExecutorService mTaskExecutor;
    private Executor mResponseHandler;
    private SearchCompanyOutputPort mOutputPort;

    public SearchCompanyUseCase(
            SearchCompanyGateway gateway,
            ExecutorService taskExecutor,
            Executor responseHandler,
            SearchCompanyOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    /**
     * Shared by both overloads, so a pending one-argument search also blocks the two-argument one,
     * and the reverse.
     */
    private volatile boolean isWorking = false;

    @Override
    public void toSearchCompany(String phone) {
        if (isWorking) {
            return;
        }

        isWorking = true;
        mOutputPort.startRequestSearchCompany();
        mTaskExecutor.submit(() -> {
            CompanyVoDto companyVoDto;
            try {
                companyVoDto = mGateway.toSearchCompany(phone);
            } finally {
                isWorking = false;
            }

            if (companyVoDto != null) {
                mResponseHandler.execute(() -> {
                    mOutputPort.searchCompanySuccess(companyVoDto);
                });
            } else {
                mResponseHandler.execute(() -> {
                    mOutputPort.searchCompanyFailed();
                });
            }
        });
    }

    @Override
    public void toSearchCompany(String phone, String from) {
        if (isWorking) {
            return;
        }

        isWorking = true;
        mOutputPort.startRequestSearchCompany();
        mTaskExecutor.submit(() -> {
            CompanyVoDto companyVoDto;
            try {
                // from is not sent to the gateway; it only selects and tags the callbacks.
                companyVoDto = mGateway.toSearchCompany(phone);
            } finally {
                isWorking = false;
            }

            if (companyVoDto != null) {
                mResponseHandler.execute(() -> {
                    mOutputPort.searchCompanySuccess(companyVoDto, from);
                });
            } else {
                mResponseHandler.execute(() -> {
                    mOutputPort.searchCompanyFailed(from);
                });
            }
        });
    }
}
