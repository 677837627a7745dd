/*
 * Gives the whole process access to a fixed set of named executors. Each method looks up the
 * ExecutorProvider singleton at call time and hands the task to one of its executors, so the pools
 * live in the provider and this class holds no state beyond its own instance. Background, log,
 * network and print tasks are submitted and return a Future. Timed tasks go to the shared
 * scheduled executor in milliseconds, and UI tasks are executed without a Future.
 */
package com.melvenex.canteen.executor.singleton;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.ThrowableHandler;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 默认线程容器
 */
public class Executors {
    /**
     * Created eagerly when the class loads; with the private constructor, getInstance returns this
     * one object.
     */
    private static final Executors instance = new Executors();
    private Executors() {}

    public static Executors getInstance() {
        return instance;
    }

    public Future<?> background(Runnable runnable) {
        return ExecutorProvider.getInstance().backgroundExecutor().submit(runnable);
    }

    public Future<?> delay(Runnable runnable, long millis) {
        return ExecutorProvider.getInstance().scheduledExecutor().schedule(runnable, millis, TimeUnit.MILLISECONDS);
    }

    public Future<?> log(Runnable runnable) {
        return ExecutorProvider.getInstance().logExecutor().submit(runnable);
    }

    public Future<?> network(Runnable runnable) {
        return ExecutorProvider.getInstance().networkExecutor().submit(runnable);
    }

    public Future<?> print(Runnable runnable) {
        return ExecutorProvider.getInstance().printExecutor().submit(runnable);
    }

    /**
     * Fixed rate measures the period from one start to the next: with a 1000 ms period and a 300
     * ms run, runs start at 0, 1000 and 2000 ms after the initial delay.
     */
    public Future<?> repeatAtRate(Runnable runnable, long delayMillis, long periodMillis) {
        return ExecutorProvider.getInstance().scheduledExecutor().scheduleAtFixedRate(runnable, delayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Fixed delay waits the interval after each run ends: with 1000 ms and a 300 ms run, starts
     * fall at 0, 1300 and 2600 ms after the initial delay.
     */
    public Future<?> repeatWithDelay(Runnable runnable, long delayMillis, long intervalMillis) {
        return ExecutorProvider.getInstance().scheduledExecutor().scheduleWithFixedDelay(runnable, delayMillis, intervalMillis, TimeUnit.MILLISECONDS);
    }

    public void setThrowableHandler(ThrowableHandler throwableHandler) {
        ExecutorProvider.getInstance().setThrowableHandler(throwableHandler);
    }

    /**
     * Uses execute, so unlike the other methods it returns no Future to cancel or wait on.
     */
    public void ui(Runnable runnable) {
        ExecutorProvider.getInstance().uiExecutor().execute(runnable);
    }
}
