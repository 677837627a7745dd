/*
 * Runs one carousel fetch at a time. The gateway call goes to taskExecutor, and every output port
 * callback is posted to responseHandler, so the port never runs on the worker thread. A call is
 * dropped while an earlier fetch is in flight. isWorking is cleared on the worker after the result
 * callback is posted, whether the gateway returned or threw.
 */
package com.welvoza.reserve.home_pager.get_carousel_ads.interactor;

import com.welvoza.reserve.home_pager.get_carousel_ads.gateway.GetCarouselAdsGateway;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetCarouselAdsUseCase {
    private GetCarouselAdsOutputPort outputPort;
    private GetCarouselAdsGateway gateway;

    private ExecutorService taskExecutor;
    private Executor responseHandler;

    private volatile boolean isWorking = false;

    public GetCarouselAdsUseCase(GetCarouselAdsGateway gateway, ExecutorService taskExecutor, Executor responseHandler,
                                       GetCarouselAdsOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;

        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getCarouselAds() {
        // Repeat calls during a fetch are ignored, not queued, so no callback fires for them.
        if (isWorking) {
            return;
        }

        isWorking = true;

        responseHandler.execute(() -> {
            outputPort.startRequesting();
        });
        taskExecutor.submit(() -> {
            try {
                final GetCarouselAdsResponse response = gateway.getCarouselAds();
                if (response.success) {
                    responseHandler.execute(() -> {
                        outputPort.succeed(response.advertList);
                    });
                } else {
                    responseHandler.execute(() -> {
                        outputPort.failed(response.errorMessage);
                    });
                }
                isWorking = false;
            } catch (Exception e) {
                responseHandler.execute(() -> {
                    outputPort.failed(e.getMessage());
                });
                isWorking = false;
            }
        });
    }
}
