/*
 * Lets the executor package report failures: each throwable it receives is logged at ERROR level
 * on the wrapped logger.
 */
package com.melvenex.canteen.log;

import com.melvenex.canteen.executor.ThrowableHandler;

public class ExecutorThrowableHandler implements ThrowableHandler{
    private Logger logger;

    public ExecutorThrowableHandler(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void handleThrowable(Throwable throwable) {
        logger.e(throwable);
    }
}
