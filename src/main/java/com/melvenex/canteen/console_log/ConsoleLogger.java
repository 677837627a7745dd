/*
 * Logs a Loggable to the Android console by letting the builder split it into per-line entries,
 * then handing each entry to the writer in order.
 */
package com.melvenex.canteen.console_log;

import com.melvenex.canteen.console_log.builder.AndroidLogBuilder;
import com.melvenex.canteen.console_log.builder.AndroidLoggable;
import com.melvenex.canteen.console_log.writer.AndroidLogWriter;
import com.melvenex.canteen.log.BaseLogger;
import com.melvenex.canteen.log.Loggable;

public class ConsoleLogger extends BaseLogger {
    private AndroidLogBuilder builder;
    private AndroidLogWriter writer;

    public ConsoleLogger() {
        this.builder = new AndroidLogBuilder();
        this.writer = new AndroidLogWriter();
    }

    /**
     * Accepts a custom writer and builder in place of the defaults; neither is checked for null.
     */
    public ConsoleLogger(AndroidLogWriter writer, AndroidLogBuilder builder) {
        this.builder = builder;
        this.writer = writer;
    }

    @Override
    public void logLevel(Loggable loggable) {
        // An empty list from the builder writes nothing.
        for (AndroidLoggable b : builder.build(loggable)) {
            writer.write(b);
        }
    }
}
