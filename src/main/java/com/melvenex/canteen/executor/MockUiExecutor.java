/*
 * Executor that runs each command synchronously on the calling thread, standing in for a UI
 * thread.
 */
package com.melvenex.canteen.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * 模拟ui线程的回调，直接在调用线程执行
 */
public class MockUiExecutor implements Executor {

    @Override
    public void execute(@NonNull Runnable command) {
        command.run();
    }

}
