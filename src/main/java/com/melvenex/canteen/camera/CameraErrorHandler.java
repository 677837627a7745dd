/*
 * Debounces camera errors. Each handleError call cancels the pending task and schedules a new one,
 * so a burst of errors yields one callback on the UI executor, delay milliseconds after the last
 * error.
 */
package com.melvenex.canteen.camera;

import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 相机错误处理者
 */
public class CameraErrorHandler {
    private static final long DELAY_TIME = 500;
    private Callback callback;
    private long delay = DELAY_TIME;
    private Future future;

    public CameraErrorHandler(Callback callback) {
        this.callback = callback;
    }

    /**
     * 处理错误，延迟一段时间后在UI线程回调；延迟时间内再次出现错误时，只执行最后一次错误的回调。
     */
    public synchronized void handleError() {
        // With the 500 ms default, errors at 0 and 300 ms cancel the first task, and onError runs
        // once, near 800 ms.
        if (future != null) {
            // 设置标记，中断上一个任务
            future.cancel(true);
        }
        future = ExecutorProvider.getInstance().scheduledExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                // Once this runnable has been posted, cancelling the future no longer stops the
                // callback.
                ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 设置处理错误的时间间隔，默认500毫秒
     *
     * @param delay delay
     */
    public void setDelay(long delay) {
        // Read when each task is scheduled, so a new value affects only later handleError calls.
        this.delay = delay;
    }

    /**
     * 错误回调
     */
    public interface Callback {
        /**
         * 错误处理
         */
        void onError();
    }
}
