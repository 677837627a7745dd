/*
 * Application-wide logger: a single eagerly created LogUseCase that gets the app version from init
 * and its loggers from add.
 */
package com.melvenex.canteen.log.singleton;

import android.content.Context;

import com.melvenex.canteen.log.LogUseCase;
import com.melvenex.canteen.log.Logger;

/**
 * <h1>应用的日志入口</h1>
 * 把每条记录交给{@link #add(Logger)}加入的所有日志器（控制台、文件等），在日志线程上写出。
 */
public class Logs extends LogUseCase {
    private static final Logs instance = new Logs();

    private Logs() {
        // The cast selects the superclass constructor that takes a String; the real version is set
        // later by init.
        super((String) null);
    }

    public static Logs get() {
        return instance;
    }

    /**
     * @param appVersion 写在每条记录前的版本号
     */
    public void init(Context context, String appVersion) {
        setAppVersion(appVersion);
    }

    public void add(Logger logger) {
        addLogger(logger);
    }
}
