/*
 * Acts as a lazily created singleton that schedules TimeoutTasks through the shared Executors
 * delay. It stores each returned Future in a map keyed by the task. A task polls that map through
 * checkIfCanceled, and cancel() stops every recorded future at once. All three methods synchronize
 * on the instance, which guards the shared map.
 */
package com.syvotro.android.bluetooth.util;

import com.melvenex.canteen.executor.singleton.Executors;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

public class TimeoutExecutor implements TimeoutChecker {

    private static TimeoutExecutor instance;

    private Map<Runnable, Future> taskMap;

    private TimeoutExecutor() {
        taskMap = new HashMap<>();
    }

    public static TimeoutExecutor getInstance() {
        if (instance == null) {
            instance = new TimeoutExecutor();
        }
        return instance;
    }

    /**
     * The checker must be set before the task can run, because isCanceled dereferences it.
     * Scheduling the same task again replaces its stored future, and entries leave the map only
     * through cancel().
     */
    public synchronized void delay(TimeoutTask task, long delay) {
        task.setTimeoutChecker(this);
        Future future = Executors.getInstance().delay(task, delay);
        taskMap.put(task, future);
    }

    @Override
    public synchronized boolean checkIfCanceled(Runnable runnable) {
        Future future = taskMap.get(runnable);
        return future != null && future.isCancelled();
    }

    /**
     * cancel(true) also interrupts tasks that are already running; the map is then emptied.
     */
    public synchronized void cancel() {
        for (Map.Entry<Runnable, Future> entry: taskMap.entrySet()) {
            Future future = entry.getValue();
            if (future != null) {
                future.cancel(true);
            }
        }
        taskMap.clear();
    }
}
