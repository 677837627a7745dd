/*
 * Turns a Loggable's printable into one string per line. Each line is prefixed with the formatted
 * time, the app version, the level string and, when it is non-empty, the tag, with four spaces
 * after each part.
 */
package com.melvenex.canteen.taldarel_log.builder;

import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.log.builder.LogBuilder;
import com.melvenex.canteen.log.util.LogTimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * transform {@link Loggable} into lines of String.
 */
public class TaldaRelLogBuilder implements LogBuilder<String> {
    private static final String SPACE = "    ";

    @Override
    public List<String> build(Loggable content) {
        // A null printable or null lines give an empty list, which TaldaRelLogger treats as nothing
        // to send.
        List<String> result = new ArrayList<>();
        if (content.getPrintable() != null) {
            List<String> table = content.getPrintable().toLines();
            if (table != null) {
                for (String line : table) {
                    String prefix = "";
                    prefix += LogTimeFormatUtil.format(content.getTime()) + SPACE;
                    prefix += content.getAppVersion() + SPACE;
                    prefix += content.getLevelString() + SPACE;
                    // A null or empty tag is left out, so no extra four-space gap appears in the
                    // prefix.
                    if (content.getTag() != null && content.getTag().length() > 0) {
                        prefix += content.getTag() + SPACE;
                    }
                    String target = prefix + line;
                    // A newline is added only when isNewline is set and the line lacks one, so
                    // "a\n" stays "a\n" and is never doubled.
                    if (content.isNewline() && !target.endsWith("\n")) {
                        target += "\n";
                    }
                    result.add(target);
                }
            }
        }
        return result;
    }
}
