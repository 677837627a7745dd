/*
 * Runs camera list, auth and count requests on the network executor and posts results to the
 * output port on the UI executor. One volatile isWorking flag covers all three, so a call made
 * while any request is in flight is dropped without a callback. List requests move through pages
 * with a Page object, which is read on the worker and then advanced or marked last on the UI
 * thread.
 */
package com.welvoza.reserve.kitchen_stove.interactor;

import com.welvoza.reserve.kitchen_stove.entity.HikCameraAuthResponse;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraCountResponse;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraEntity;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraListResponse;
import com.welvoza.reserve.kitchen_stove.entity.Page;
import com.welvoza.reserve.kitchen_stove.gateway.HttpHikCameraListGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class HikCameraListUseCase implements IHikCameraListInputPort {
    private Executor uiExecutor;
    private ExecutorService taskExecutor;
    private HttpHikCameraListGateway gateway;
    private IHikCameraListOutputPort outputPort;
    /**
     * Set on the calling thread before work is queued. The list path clears it on the UI thread;
     * auth and count clear it on the worker after posting their result.
     */
    private volatile boolean isWorking;
    // 页码管理
    private Page page = new Page();

    public HikCameraListUseCase(HttpHikCameraListGateway gateway, IHikCameraListOutputPort outputPort) {
        this.gateway = gateway;
        this.taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        this.outputPort = outputPort;
    }

    public void resetPage() {
        page.reset();
    }

    @Override
    public void getHikCameraList(int status, String way, String merchantId, String userId) {
        if(isWorking)
            return;
        // 1.1是最后一页
        if(page.isLastPage()) {
            uiExecutor.execute(() -> outputPort.isLasePage());
            return;
        }
        isWorking = true;
        uiExecutor.execute(() -> outputPort.startRequest());
        taskExecutor.execute(() -> {
            HikCameraListResponse response = gateway.getHikCameraList(
                    page.getCurrentPage(),
                    status, way,
                    page.getItemPerPage(), merchantId, userId);
            uiExecutor.execute(() -> {
                // Cleared before the callbacks, so the count that the first page asks for runs.
                isWorking = false;
                if(response.success){
                    // curPage is the page just fetched, because the increment happens after this
                    // call.
                    outputPort.getHikCameraListSuccess(response.list, page.getCurrentPage());
                    // 2.成功后页码增加
                    if(response.list.size() > 0)
                        page.incrementPage();
                    if(response.list.size() < page.getItemPerPage())
                        page.reachLastPage();
                }else {
                    // A failure leaves the page unchanged, so the next call asks for the same page
                    // again.
                    outputPort.getHikCameraListFailed(response.errMsg);
                }
                outputPort.endRequest();
            });
        });
    }

    /**
     * camera is passed through untouched, so the auth callback knows which entity the request was
     * for.
     */
    public void getAuth(Map<String, String> oauthParam, HikCameraEntity camera) {
        if (isWorking)
            return;
        isWorking = true;
        uiExecutor.execute(() -> outputPort.startAuthRequest());
        taskExecutor.execute(() -> {
            HikCameraAuthResponse authResponse = gateway.getCameraAuth(oauthParam);
            uiExecutor.execute(() -> {
                if (null != authResponse){
                    outputPort.getHikCameraAuthSuccess(authResponse, camera);
                }else {
                    outputPort.getHikCameraAuthFailed(gateway.getErrorMsg());
                }
            });
            isWorking = false;
        });
    }

    /**
     * Unlike the list and auth requests, no start callback is posted before the count request.
     */
    public void getCameraCount(Map<String, String> oauthParam){
        if (isWorking)
            return;
        isWorking = true;
        taskExecutor.execute(() -> {
            HikCameraCountResponse countResponse = gateway.getCameraCount(oauthParam);
            uiExecutor.execute(() -> {
                if (null != countResponse){
                    outputPort.getHikCameraCountSuccess(countResponse);
                }else {
                    outputPort.getHikCameraCountFailed(gateway.getCountErrmsg());
                }
            });
            isWorking = false;
        });
    }
}
