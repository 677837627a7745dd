/*
 * Logger that turns each log entry into output lines and writes them in order. It defaults to
 * system-out formatting and lets callers inject another writer and builder.
 */
package com.melvenex.canteen.system_log;

import com.melvenex.canteen.log.BaseLogger;
import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.log.builder.LogBuilder;
import com.melvenex.canteen.log.writer.LoggableWriter;
import com.melvenex.canteen.system_log.builder.SystemLogBuilder;
import com.melvenex.canteen.system_log.writer.SystemOutWriter;

/**
 * 打印日志到系统输出。
 * 先由 builder 将日志对象转为文本行,再由 writer 逐行写入。
 */
public class SystemOutputLogger extends BaseLogger {

    private LoggableWriter<String> writer;
    private LogBuilder<String> builder;

    public SystemOutputLogger() {
        this.writer = new SystemOutWriter();
        this.builder = new SystemLogBuilder();
    }

    /**
     * Neither argument is checked, so a null fails only at the first logLevel call.
     */
    public SystemOutputLogger(LoggableWriter<String> writer, LogBuilder<String> builder) {
        this.writer = writer;
        this.builder = builder;
    }

    @Override
    public void logLevel(Loggable loggable) {
        // An empty list from the builder writes nothing.
        for (String str : builder.build(loggable)) {
            writer.write(str);
        }
    }
}
