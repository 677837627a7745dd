/*
 * Builds the app logger: a FileLogger under rootDirPath that checks permissions with
 * AppContext.permissionChecker and requests them through the given delegate, plus a ConsoleLogger.
 * Both are added to one LogUseCase, which is returned as the Logger. AppContext.permissionChecker
 * is read at call time, so the value it holds then is the one the file logger keeps.
 */
package com.welvoza.reserve.main;

import android.content.Context;

import com.welvoza.reserve.AppContext;
import com.melvenex.canteen.console_log.ConsoleLogger;
import com.melvenex.canteen.file_log.FileLogger;
import com.melvenex.canteen.log.LogUseCase;
import com.melvenex.canteen.log.Logger;
import com.melvenex.canteen.permission.PermissionRequestDelegate;

public class LoggerInitializer {

    public Logger initialize(Context context, PermissionRequestDelegate permissionRequestDelegate, String rootDirPath) {

        FileLogger fileLogger = FileLogger.create()
                .permissionChecker(AppContext.permissionChecker)
                .permissionDelegate(permissionRequestDelegate)
                .rootPath(rootDirPath)
                .build();

        LogUseCase logUseCase = new LogUseCase("2.4.7");

        logUseCase.addLogger(new ConsoleLogger());

        logUseCase.addLogger(fileLogger);

        return logUseCase;
    }


}
