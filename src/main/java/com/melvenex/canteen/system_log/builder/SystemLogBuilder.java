/*
 * Formats every printable line as version, level, optional tag and text, separated by four spaces.
 * With version "1.0", level "D", tag "Net" and line "hi", the output is "1.0    D    Net    hi".
 */
package com.melvenex.canteen.system_log.builder;

import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.log.builder.LogBuilder;

import java.util.ArrayList;
import java.util.List;

public class SystemLogBuilder implements LogBuilder<String> {

    private static final String SPACE = "    ";

    @Override
    public List<String> build(Loggable loggable) {
        List<String> lines = new ArrayList<>();

        // A missing printable or a null line list yields an empty list instead of an exception.
        if (loggable.getPrintable() == null) {
            return lines;
        }

        List<String> printableLines = loggable.getPrintable().toLines();

        if (printableLines == null) {
            return lines;
        }

        for (String line : printableLines) {
            String temp = loggable.getAppVersion() + SPACE;

            temp += loggable.getLevelString() + SPACE;

            // A null or empty tag is left out entirely, so no extra separator appears.
            if (loggable.getTag() != null && loggable.getTag().length() > 0) {
                temp += loggable.getTag() + SPACE;
            }

            temp += line;

            // The newline is added only when the entry asks for one and the line lacks it, so
            // lines never get a doubled break.
            if (loggable.isNewline() && !temp.endsWith("\n")) {
                temp += "\n";
            }

            lines.add(temp);
        }

        return lines;
    }

}
