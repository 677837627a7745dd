/*
 * Loads comment pages one at a time. getShopCommentList posts startRequesting to responseHandler
 * and runs the gateway on taskExecutor. It then advances the shared Page and posts succeed or
 * failed back through responseHandler. The isWorking flag is set before the task is submitted and
 * cleared only inside the posted callback, so no new request starts until the outcome has been
 * delivered. resetPage delegates to Page.reset.
 */
package com.welvoza.reserve.shop.dish_comment.interactor;

import com.welvoza.reserve.kitchen_stove.entity.Page;
import com.welvoza.reserve.shop.dish_comment.gateway.DishCommentListGateway;
import com.welvoza.reserve.shop_comment.ShopCommentType;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class DishCommentListUseCase {
    private DishCommentListOutputPort outputPort;
    private DishCommentListGateway gateway;
    private ExecutorService taskExecutor;
    private Executor responseHandler;
    private Page page = new Page();
    private volatile boolean isWorking = false;

    public DishCommentListUseCase(DishCommentListGateway gateway, ExecutorService taskExecutor, Executor responseHandler, DishCommentListOutputPort outputPort) {
        this.outputPort = outputPort;
        this.gateway = gateway;
        this.taskExecutor = taskExecutor;
        this.responseHandler = responseHandler;
    }

    public void getShopCommentList(String shopId, String foodId,ShopCommentType shopCommentType) {
        // The call is dropped while a request is outstanding or after the last page was reached,
        // and the caller gets no callback in either case.
        if (isWorking) {
            return;
        }
        if(page.isLastPage()){
            return;
        }

        isWorking = true;
        // If responseHandler runs tasks in order on one thread, startRequesting arrives before the
        // outcome callback.
        responseHandler.execute(new Runnable() {
            @Override
            public void run() {
                outputPort.startRequesting();
            }
        });

        taskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    DishCommentListResponse response=gateway.getShopCommentList(shopId,foodId,shopCommentType,page.getCurrentPage(),page.getItemPerPage());
                    if(response.success){
                        // Captured before incrementPage, so the presenter gets the page that was
                        // actually fetched.
                        int currentPage=page.getCurrentPage();
                        // An empty page does not advance the counter.
                        if(response.commentList.size()>0){
                            page.incrementPage();
                        }
                        // With 10 items per page, 10 results advance the page and keep loading
                        // open, 4 advance it and mark the last page, and 0 only mark the last
                        // page.
                        if(response.commentList.size()<page.getItemPerPage()){
                            page.reachLastPage();
                        }

                        responseHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                outputPort.succeed(response.commentList,currentPage);
                                // Cleared on the responseHandler side, after the view has been
                                // updated.
                                isWorking = false;
                            }
                        });
                    }else{
                        responseHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                outputPort.failed(response.errorMessage);
                                isWorking = false;
                            }
                        });
                    }
                } catch (Exception e) {
                    responseHandler.execute(new Runnable() {
                        @Override
                        public void run() {
                            outputPort.failed(e.getMessage());
                            isWorking = false;
                        }
                    });
                }
            }
        });
    }

    public void resetPage() {
        page.reset();
    }

    public boolean isWorking() {
        return isWorking;
    }
}
