/*
 * Log record with public getters only, created through Builder. Package-private setters let
 * BaseLogger.log fill in the defaults for level, time and version. Each build copies the builder's
 * fields into a new Loggable, so one builder can yield several records, and newline defaults to
 * true. getLevelString pads the level name with spaces to Level.getMaxLength, so "INFO" becomes
 * "INFO   " (7 characters) and columns line up.
 */
package com.melvenex.canteen.log;

import com.melvenex.canteen.log.printable.Printable;

import java.util.Date;

/**
 * <h1>可打印对象</h1>
 */
public class Loggable {
    private Printable printable;
    private Level level;
    private boolean newline;
    private String tag;
    private Date time;
    private String appVersion;

    private Loggable() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public Printable getPrintable() {
        return printable;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * A null level throws NullPointerException here; records that passed BaseLogger.log always
     * have one.
     */
    public String getLevelString() {
        return align(getLevel().toString(), Level.getMaxLength());
    }

    /**
     * Only pads: text already at or past length is returned as is.
     */
    private String align(String text, int length) {
        StringBuilder builder = new StringBuilder(text);
        while (builder.length() < length) {
            builder.append(" ");
        }
        return builder.toString();
    }

    public boolean isNewline() {
        return newline;
    }

    public String getTag() {
        return tag;
    }

    public Date getTime() {
        return time;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Package-private, so only code in this package can fill in defaults after construction.
     */
    void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    void setLevel(Level level) {
        this.level = level;
    }

    void setTime(Date time) {
        this.time = time;
    }

    public static class Builder {
        private static final boolean DEFAULT_NEWLINE = true;

        private Printable printable;
        private Level level;
        private boolean newline = DEFAULT_NEWLINE;
        private String tag;
        private Date time;
        private String appVersion;

        public Builder printable(Printable printable) {
            this.printable = printable;
            return this;
        }

        public Builder level(Level level) {
            this.level = level;
            return this;
        }

        public Builder newline(boolean newline) {
            this.newline = newline;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder time(Date time) {
            this.time = time;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * Fields are copied by reference, so the record shares its printable and Date objects with
         * the builder.
         */
        public Loggable build() {
            Loggable loggable = new Loggable();
            loggable.level = this.level;
            loggable.printable = this.printable;
            loggable.newline = this.newline;
            loggable.tag = this.tag;
            loggable.time = this.time;
            loggable.appVersion = this.appVersion;

            return loggable;
        }
    }
}
