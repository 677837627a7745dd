/*
 * Fetches the coupons usable on an order. startGetOrderDiscount blocks overlapping requests, posts
 * the loading state through the UI executor, and asks the gateway on the network executor for a
 * coupon list. A non-null list goes to getOrderDiscountSuccess. Null goes to
 * getOrderDiscountFailed with the gateway's error message.
 */
package com.welvoza.reserve.order_pager.intercator;

import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.welvoza.reserve.order_pager.gateway.HTTPOrderDiscountGateway;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 一、根据输入输出确定主流程
 *
 * 二、确定异常流程
 */
public class IOrderDiscountlUseCase implements IOrderDiscountInputPort {

    private HTTPOrderDiscountGateway mGateway;
    private IOrderDiscountOutputPort mOutputPort;
    private ExecutorService mTaskExecutor;//执行网络请求
    private Executor mResponseHandler;//返回结果,切换到主线程

    /**
     * Cleared in the finally only after the outcome callback has been queued, so a new request
     * cannot start before the result is handed to the UI executor.
     */
    private volatile boolean isWorking = false;//标志是否已经发起了获取优惠券请求,避免重复点击重复发起请求

    public IOrderDiscountlUseCase(HTTPOrderDiscountGateway gateway, IOrderDiscountOutputPort outputPort){
        this.mGateway = gateway;
        this.mTaskExecutor = ExecutorProvider.getInstance().networkExecutor();
        this.mResponseHandler = ExecutorProvider.getInstance().uiExecutor();
        this.mOutputPort = outputPort;
    }

    @Override
    public void startGetOrderDiscount(final String mOrderId) {
        //正在获取优惠券,则return
        if(isWorking)
            return;
        //将标志位改成正在获取优惠券
        isWorking = true;
        //#1 将输出端转换为正在获取优惠券的状态
        mResponseHandler.execute(new Runnable() {
            @Override
            public void run() { mOutputPort.toStartGetOrderDiscount(); }
        });
        // 网络异步请求
        this.mTaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                // An empty list still counts as success; only null is treated as failure.
                final List<DiscountEntity.CouponEntity> result = mGateway.toGetOrderDiscount(mOrderId);
                // 数据返回,切换到主线程
                if (result != null) {
                    mResponseHandler.execute(new Runnable() {
                        @Override
                        public void run() {
                            // 交给outputPort
                            mOutputPort.getOrderDiscountSuccess(result);
                        }
                    });
                }
                else {
                    mResponseHandler.execute(new Runnable() {
                        @Override
                        public void run() {
                            // 交给outputPort
                            mOutputPort.getOrderDiscountFailed(mGateway.getErrorMessage());
                        }
                    });
                }

                } finally {
                    //将标志位改成无动作状态
                    isWorking = false;
                }
            }
        });
    }
}
