/*
 * Writes each loggable to the Android system log, choosing the Log method from its level and
 * passing its tag and content unchanged. Only VERBOSE, INFO, WARNING and ERROR are matched; a
 * level outside these four falls through the switch and nothing is written.
 */
package com.melvenex.canteen.console_log.writer;

import android.util.Log;

import com.melvenex.canteen.console_log.builder.AndroidLoggable;
import com.melvenex.canteen.log.writer.LoggableWriter;

public class AndroidLogWriter implements LoggableWriter<AndroidLoggable> {
    @Override
    public void write(AndroidLoggable loggable) {
        switch (loggable.getLevel()) {
            case VERBOSE: {
                Log.v(loggable.getTag(), loggable.getContent());
                break;
            }
            case INFO: {
                Log.i(loggable.getTag(), loggable.getContent());
                break;
            }
            case WARNING: {
                Log.w(loggable.getTag(), loggable.getContent());
                break;
            }
            case ERROR: {
                Log.e(loggable.getTag(), loggable.getContent());
                break;
            }
        }
    }
}
