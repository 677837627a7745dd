/*
 * Sends log entries to Monitor's exception store. TaldaRelLogBuilder formats each Loggable into
 * lines, the printable's name is put first, and the lines are joined under line and length limits.
 * The result is then saved through UnCeHandler with the thread name, the thread state and one
 * timestamp. YLog and Monitor are set up only by the first instance constructed, guarded by a
 * static lock and flag, so later instances' app key and secret are not used. logLevel catches and
 * prints any exception, so a failed log does not reach the caller.
 */
package com.melvenex.canteen.taldarel_log;

import android.content.Context;

import com.alsarex.logutils.YLog;
import com.taldarel.monitor.Monitor;
import com.taldarel.monitor.exception.UnCeHandler;
import com.melvenex.canteen.log.BaseLogger;
import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.taldarel_log.builder.TaldaRelLogBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TaldaRelLogger extends BaseLogger {
    private static final Object initSignal = new Object();
    /**
     * Set inside the initSignal lock before the library init calls run, so a second constructor
     * returns at once without waiting for the first one's init to finish.
     */
    private static boolean alreadyInit = false;

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    private final TaldaRelLogBuilder builder = new TaldaRelLogBuilder();

    /**
     * 最大记录行数
     */
    public static int MAX_LINE = 1000;
    /**
     * 最大记录的日志的长度，单位字节，但是数值是字符长度
     */
    public static int MAX_LOG_LENGTH = 100000;

    public TaldaRelLogger(final Context applicationContext,final String appKey, final String appSecret) {
        init(applicationContext, appKey, appSecret);
    }

    private void init(final Context context,final String appKey, final String appSecret) {
        synchronized (initSignal) {
            if (alreadyInit) {
                return;
            }
            alreadyInit = true;
        }
        YLog.init(context, 3L, 10L, true, true);
        Monitor.getInstance().init(context.getApplicationContext(), appKey, appSecret, true,true);
    }

    @Override
    public void logLevel(Loggable content) {
        try {
            // Any exception from formatting or saving is printed here instead of propagating to
            // the code that logged.
            logIgnoreAllExceptions(content);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void logIgnoreAllExceptions(Loggable content) {
        //format the log content, prefix it with the printable's name, and send it to UnCeHandler.
        List<String> printable = builder.build(content);
        // An empty list, from a null printable or null lines, means nothing is printed or saved.
        if (printable.size() > 0) {
            String level = content.getPrintable().getName();
            printable.add(0, level);
            final String info = join(printable, MAX_LINE, MAX_LOG_LENGTH);
            String threadName = "Unknown";
            try {
                threadName = Thread.currentThread().getName();
            } catch (Exception ignored) {

            }
            String threadState = "Unknown";
            try {
                threadState = Thread.currentThread().getState().name();
            } catch (Exception ignored) {

            }
            // A new SimpleDateFormat is made on each call because SimpleDateFormat is not
            // thread-safe. The single formatted time fills all four timestamp arguments.
            SimpleDateFormat sf = new SimpleDateFormat(FORMAT, Locale.CHINA);
            String timestamp = sf.format(new Date());
            System.out.println("Exception data:" + info);
            UnCeHandler.getInstance().saveExceptionData("MainActivity",//Activity 名称
                    0,//threadId
                    threadName, threadState, timestamp,//日志记录的时间戳
                    timestamp,//日志采集的时间戳
                    timestamp,//日志发生的时间戳
                    timestamp,//异常发生的时间戳
                    "3",
                    info);
        }
    }

    /**
     * Element 0 (the level name) is followed by a newline. Later elements are appended with no
     * separator, because each builder line already carries its own newline when isNewline is set.
     */
    private String join(List<String> printable, int maxLine, int maxLogLength) {
        if (printable == null || printable.size() <= 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder(printable.get(0))
                .append("\n");
        for (int i = 1; i < printable.size(); i++) {
            // Stops before index maxLine - 1, or once the text reaches maxLogLength. For example,
            // maxLine 3 with 5 elements keeps only elements 0 and 1. The length is checked before
            // appending, so the result can exceed maxLogLength by up to one line.
            if (i >= maxLine - 1 || builder.length() >= maxLogLength) {
                break;
            }
            builder.append(printable.get(i));
        }
        return builder.toString();
    }

}
