/*
 * Writes every throwable the executor reports to the shared log; MainActivity.onCreate installs
 * it.
 */
package com.welvoza.reserve.main;

import com.melvenex.canteen.executor.ThrowableHandler;
import com.melvenex.canteen.log.singleton.Logs;

public class ThrowableHandlerInitializer implements ThrowableHandler {

    @Override
    public void handleThrowable(Throwable throwable) {
        //线程池异常处理
        Logs.get().write(throwable);
    }
}
