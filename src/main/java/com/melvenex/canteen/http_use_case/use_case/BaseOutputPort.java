package com.melvenex.canteen.http_use_case.use_case;

/**
 * 用例出口，在用例执行过程中，可能回执行回调方法 CallBack
 *
 * @param <T> 请求回显的类型
 */
public interface BaseOutputPort<T> {
    /**
     * 成功返回响应值的回调
     */
    void succeed(T data);

    /**
     * 请求失败且未作为错误处理时的回调
     *
     * @param httpErrMsg 网络请求响应值or本地sql出错时的错误消息
     */
    void failed(String httpErrMsg);

    /**
     * Called on the UI executor for codes where shouldHandleError is true. By default that is 400
     * or above, except 406.
     */
    void errorHandled(int httpCode, String httpErrMsg);

    /**
     * 该用例启动时最先执行回调函数
     */
    void start();

    /**
     * 用例结束准备返回结果之前执行回调方法
     */
    void finished();
}
