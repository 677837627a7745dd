/*
 * Log levels in rising severity; BaseLogger filters by ordinal, so the order of declaration
 * matters. maxLength is the longest name, 7 for VERBOSE and WARNING, and is used to pad level
 * names.
 */
package com.melvenex.canteen.log;

/**
 * <h1>日志级别</h1>
 *
 */
@SuppressWarnings("WeakerAccess")
public enum Level {
    VERBOSE, INFO, WARNING, ERROR;

    static int maxLength;

    static {
        int max = 0;
        for (Level level : Level.values()) {
            if (max < level.toString().length())
                max = level.toString().length();
        }
        maxLength = max;
    }

    public static int getMaxLength() {
        return maxLength;
    }
}
