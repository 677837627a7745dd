package com.melvenex.canteen.http_use_case.error_handler;

/**
 * 网络化响应编码错误处理器，用于处理网络响应值 >= 400 && 响应编号 != 406的所有情况
 */
public interface HttpErrorHandler {
    /**
     * @param httpCode   网络请求响应值
     * @param httpErrMsg 网络请求响应错误消息(如有说明)
     * @return 是否在函数内处理了错误事件(处理了，可通知错误发生函数不继续执行；没有处理，需要通知错误发生函数继续处理错误)
     */
    boolean handleResponseError(int httpCode, String httpErrMsg);
}
