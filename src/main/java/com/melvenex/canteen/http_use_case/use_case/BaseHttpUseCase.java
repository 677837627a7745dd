/*
 * Runs one request at a time. doReq claims the isWorking flag under lock and posts the start
 * callbacks to uiExecutor. It then runs the subclass's httpReq on executor and posts succeed,
 * failed or errorHandled back to uiExecutor according to the response. outputPort, executor and
 * uiExecutor are dereferenced without checks, so a subclass must set them before the first doReq;
 * each outputPort callback is followed by the matching overridable hook.
 */
package com.melvenex.canteen.http_use_case.use_case;

import com.melvenex.canteen.http_use_case.error_handler.HttpErrorHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 基础用例 - 仅仅统一了返回值与入参，具体使用的功能可能需要兼顾不同业务需求，将基础功能交由子类实现
 *
 * @param <T> 发送给InputPort的类型
 * @param <K> 回显给OutPutPort的类型
 */
public abstract class BaseHttpUseCase<T, K> implements BaseInputPort<T> {
    private final Object lock = new Object();
    protected HttpErrorHandler errorHandler;
    protected BaseOutputPort<K> outputPort;
    protected volatile boolean isWorking = false;
    protected ExecutorService executor;
    protected Executor uiExecutor;

    @Override
    public void doReq(final T req) {
        // Checking and setting isWorking together under lock means a doReq made while another is
        // in flight returns without doing anything.
        synchronized (lock) {
            if (isWorking) {
                return;
            } else {
                isWorking = true;
            }
        }
        uiExecutor.execute(new Runnable() {
            @Override
            public void run() {
                outputPort.start();
                start();
            }
        });
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The finally block runs even when httpReq throws or returns null; the exception
                // is then kept in the Future returned by submit, which is not stored.
                try {
                final GatewayResponse<K> response = httpReq(req);
                if (response.isSucceed()) {
                    uiExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            outputPort.succeed(response.data);
                            succeed();
                        }
                    });
                } else {
                    uiExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // With the default rule, a 404 goes to errorHandled, while a 406 or a
                            // 3xx code goes to failed.
                            if (!shouldHandleError(response.httpCode, response.httpErrMsg)) {
                                outputPort.failed(response.httpErrMsg);
                                failed();
                            } else {
                                outputPort.errorHandled(response.httpCode, response.httpErrMsg);
                                errHandled();
                            }
                        }
                    });
                }
                } finally {
                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        outputPort.finished();
                        finished();
                    }
                });
                ended();
                // The flag is cleared once finished has been posted, not once it has run, so a new
                // doReq can be accepted while this request's UI callbacks are still queued; ended
                // runs on the worker thread before that.
                synchronized (lock) {
                    isWorking = false;
                }
                }
            }
        });
    }

    /**
     * Any status of 400 or above except 406 counts as handled; subclasses may override this to
     * change which failures reach errorHandled.
     */
    protected boolean shouldHandleError(int httpCode, String httpErrMsg) {
        if (httpCode >= 400 && httpCode != 406) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 执行网络请求
     *
     * @return 包装网络请求响应值
     */
    protected abstract GatewayResponse<K> httpReq(T req);

    /**
     * 入口启动后执行
     */
    protected void start() {
    }

    /**
     * 任务结束后执行
     */
    protected void ended() {
    }

    /**
     * 入口启动无异常，执行网络请求后，响应值Code == 200时执行
     */
    protected void succeed() {
    }

    /**
     * 执行网络请求后，响应值Code < 200 或 200 < Code < 400 或 Code == 406时执行
     */
    protected void failed() {
    }

    /**
     * 入口启动无异常，执行网络请求后，响应值Code >= 400 且 != 406时执行
     */
    protected void errHandled() {
    }

    /**
     * 入口启动无异常，执行网络请求成功或失败均调用，成功时在succed()方法之后执行
     */
    protected void finished() {
    }
}
