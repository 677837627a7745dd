/*
 * Turns one Loggable into one console entry per printable line, sharing tag and level.
 */
package com.melvenex.canteen.console_log.builder;

import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.log.builder.LogBuilder;

import java.util.ArrayList;
import java.util.List;

public class AndroidLogBuilder implements LogBuilder<AndroidLoggable> {
    private static final String SPACE = "    ";

    @Override
    public List<AndroidLoggable> build(Loggable log) {
        List<AndroidLoggable> builder = new ArrayList<>();
        // A missing printable or line list yields an empty list, not an error.
        if (log.getPrintable() == null) return builder;
        List<String> list = log.getPrintable().toLines();
        if (list == null) return builder;
        for (String s : list) {
            // Version "3.2.9" and line "x" give "3.2.9    x"; a null version prints as "null".
            builder.add(new AndroidLoggable(log.getTag(), log.getLevel(), log.getAppVersion() + SPACE + s));
        }
        return builder;
    }
}
