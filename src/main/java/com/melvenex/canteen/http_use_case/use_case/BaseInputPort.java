package com.melvenex.canteen.http_use_case.use_case;

/**
 * 用例入口，请求启动后会执行回调 start() CallBack
 *
 * @param <T> 请求入参的类型
 */
public interface BaseInputPort<T> {
    /**
     * 请求执行，如果任务正在执行，本次调用无效
     * 如果任务已结束 - 相当于重新你执行一个用例
     */
    void doReq(T req);
}
