/*
 * Fans records out: after BaseLogger filters and completes a record, logLevel submits one task per
 * registered Logger to the executor. Each task passes the same Loggable instance to that logger's
 * log, so delivery is asynchronous and the order between loggers depends on the executor. The
 * no-argument constructor leaves the executor null, so setExecutor must be called before a record
 * reaches a logger. With no loggers added, nothing is submitted.
 */
package com.melvenex.canteen.log;

import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * <h1>日志分发类</h1>
 * 只是一个分发类，把日志交给所有已添加的{@link Logger}。
 *
 */
public class LogUseCase extends BaseLogger {
    private List<Logger> loggers = new ArrayList<>();
    private Executor executor;

    /**
     * 兼容Loggers的构造函数。不要使用。<br/>
     * appVersion默认为null。
     */
    @Deprecated
    public LogUseCase(){
    }

    public LogUseCase(String appVersion) {
        super(appVersion);
        executor = ExecutorProvider.getInstance().logExecutor();
    }

    public LogUseCase(Executor executor,String appVersion) {
        super(appVersion);
        this.executor = executor;
    }

    public void addLogger(Logger logger) {
        // A logger added twice receives each record twice; a logger added later only sees records
        // dispatched after it was added.
        loggers.add(logger);
    }

    @Override
    public void logLevel(Loggable content) {
        callLoggers(content);
    }

    private void callLoggers(final Loggable content) {
        for (final Logger logger : loggers) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    logger.log(content);
                }
            });
        }
    }

    @Override
    @Deprecated
    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public List<Logger> getLoggers() {
        return Collections.unmodifiableList(loggers);
    }
}
