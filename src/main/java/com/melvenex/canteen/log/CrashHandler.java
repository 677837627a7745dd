/*
 * Installs a process-wide handler for uncaught exceptions that logs the throwable at ERROR through
 * the given logger, unless setDefaultHandler was cleared before init. The handler replaces any
 * existing default handler and does not pass the exception on.
 */
package com.melvenex.canteen.log;

public class CrashHandler {
    /**
     * 是否设置全局异常处理器
     */
    public static boolean setDefaultHandler =true;

    /**
     * 设置全局异常处理器
     *
     * @param logger 日志写入器
     */
    public static void init(Logger logger) {
        if(setDefaultHandler)
            Thread.setDefaultUncaughtExceptionHandler(
                    new Thread.UncaughtExceptionHandler() {
                        @Override
                        public void uncaughtException(Thread t, Throwable e) {
                            logger.e(e);
                        }
                    }
            );
    }
}
