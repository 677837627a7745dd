/*
 * Turns each v/i/w/e call into a Loggable and sends it through log, which filters it and completes
 * it before handing it to the subclass's logLevel. Each convenience method fills in the level, a
 * printable (a plain string, a throwable, or a format with arguments), the current time, the
 * stored app version and the pending tag. The tag set by tag() is read and cleared by the next
 * record built, so it applies to exactly one record. The legacy write methods map onto the new
 * ones.
 */
package com.melvenex.canteen.log;

import com.melvenex.canteen.log.printable.FormattedPrintable;
import com.melvenex.canteen.log.printable.StringPrintable;
import com.melvenex.canteen.log.printable.ThrowablePrintable;

import java.util.Date;
import java.util.concurrent.ExecutorService;

public abstract class BaseLogger implements Logger {
    /**
     * Minimum level to pass; null lets everything through. The comparison uses enum ordinal,
     * VERBOSE < INFO < WARNING < ERROR.
     */
    private Level level;
    /**
     * Tag waiting for the next record; one field is shared by all callers of this instance.
     */
    private String tag;
    /**
     * Default version stamped onto records that arrive without one.
     */
    private String appVersion;

    public BaseLogger() {
    }

    public BaseLogger(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Deprecated
    public void setAppVersion(String appVersion) {this.appVersion =appVersion;}

    @Override
    public Logger tag(String tag) {
        saveTag(tag);
        return this;
    }

    private void saveTag(String tag) {
        this.tag = tag;
    }

    /**
     * Read-and-clear: a second record after one tag() call gets a null tag.
     */
    private String consumeTag() {
        String tag = this.tag;
        this.tag = null;
        return tag;
    }

    @Override
    public void v(String content) {
        // Built records always carry a level and time, so the fallbacks in log only matter for
        // Loggables made elsewhere.
        log(Loggable.builder().appVersion(appVersion)
                .level(Level.VERBOSE)
                .printable(new StringPrintable(content))
                .time(new Date())
                .tag(consumeTag())
                .build());
    }

    @Override
    public void i(String content) {
        log(Loggable.builder().appVersion(appVersion)
                .level(Level.INFO)
                .printable(new StringPrintable(content))
                .time(new Date())
                .tag(consumeTag())
                .build());
    }

    @Override
    public void w(String content) {
        log(Loggable.builder().appVersion(appVersion)
                .level(Level.WARNING)
                .printable(new StringPrintable(content))
                .time(new Date())
                .tag(consumeTag())
                .build());
    }

    @Override
    public void e(String content) {
        log(Loggable.builder().appVersion(appVersion)
                .level(Level.ERROR)
                .printable(new StringPrintable(content))
                .time(new Date())
                .tag(consumeTag())
                .build());
    }

    @Override
    public void v(Throwable t) {
        log(Loggable.builder().appVersion(appVersion)
                .level(Level.VERBOSE)
                .printable(new ThrowablePrintable(t))
                .time(new Date())
                .tag(consumeTag())
                .build());
    }

    @Override
    public void i(Throwable t) {
        log(Loggable.builder().appVersion(appVersion)
                .level(Level.INFO)
                .printable(new ThrowablePrintable(t))
                .time(new Date())
                .tag(consumeTag())
                .build());
    }

    @Override
    public void w(Throwable t) {
        log(Loggable.builder().appVersion(appVersion)
                .level(Level.WARNING)
                .printable(new ThrowablePrintable(t))
                .time(new Date())
                .tag(consumeTag())
                .build());
    }

    @Override
    public void e(Throwable t) {
        log(Loggable.builder().appVersion(appVersion)
                .level(Level.ERROR)
                .printable(new ThrowablePrintable(t))
                .time(new Date())
                .tag(consumeTag())
                .build());
    }

    @Override
    public void v(String format, Object... values) {
        log(Loggable.builder().appVersion(appVersion)
                .level(Level.VERBOSE)
                .printable(new FormattedPrintable(format, values))
                .time(new Date())
                .tag(consumeTag())
                .build());
    }

    @Override
    public void i(String format, Object... values) {
        log(Loggable.builder().appVersion(appVersion)
                .level(Level.INFO)
                .printable(new FormattedPrintable(format, values))
                .time(new Date())
                .tag(consumeTag())
                .build());
    }

    @Override
    public void w(String format, Object... values) {
        log(Loggable.builder().appVersion(appVersion)
                .level(Level.WARNING)
                .printable(new FormattedPrintable(format, values))
                .time(new Date())
                .tag(consumeTag())
                .build());
    }

    @Override
    public void e(String format, Object... values) {
        log(Loggable.builder().appVersion(appVersion)
                .level(Level.ERROR)
                .printable(new FormattedPrintable(format, values))
                .time(new Date())
                .tag(consumeTag())
                .build());
    }

    @Override
    public void log(Loggable loggable) {
        // 没有级别的记录按INFO处理
        Level loggableLevel = loggable.getLevel() == null ? Level.INFO : loggable.getLevel();
        // With the minimum at WARNING (ordinal 2), an INFO record (1) is dropped and an ERROR
        // record (3) passes. A record with no level is compared as INFO.
        if (level != null && loggableLevel.ordinal() < level.ordinal()) return;

        // An empty string counts as missing. Filling happens after the filter, so dropped records
        // are left untouched.
        if (loggable.getAppVersion() == null || loggable.getAppVersion().length() == 0)
            loggable.setAppVersion(appVersion);

        if (loggable.getLevel() == null)
            loggable.setLevel(Level.INFO);

        if (loggable.getTime() == null)
            loggable.setTime(new Date());

        // logLevel receives a record whose level and time are set; the version may still be null
        // if this logger has none.
        logLevel(loggable);
    }

    @Override
    @Deprecated
    public void write(Throwable t) {
        e(t);
    }

    @Override
    @Deprecated
    public void write(Level level, String content) {
        // A null level throws NullPointerException from the switch.
        switch (level) {
            case INFO:
                i(content);
                break;
            case ERROR:
                e(content);
                break;
            case VERBOSE:
                v(content);
                break;
            case WARNING:
                w(content);
                break;
        }
    }

    /**
     * Ignored here; LogUseCase overrides it to replace its executor.
     */
    @Override
    @Deprecated
    public void setExecutor(ExecutorService executor) {
    }

    @Override
    @Deprecated
    public void writeLine(String content) {
        i(content);
    }

    @Override
    @Deprecated
    public void writeString(String content) {
        i(content);
    }

    /**
     * Subclasses output the already filtered and completed record here.
     */
    public abstract void logLevel(Loggable loggable);
}
