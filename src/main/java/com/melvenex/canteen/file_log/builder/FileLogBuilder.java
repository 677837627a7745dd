/*
 * Turns one Loggable into file lines by prefixing each printable line with the time, app version,
 * level and optional tag, each followed by four spaces.
 */
package com.melvenex.canteen.file_log.builder;

import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.log.builder.LogBuilder;
import com.melvenex.canteen.log.util.LogTimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class FileLogBuilder implements LogBuilder<String> {
    private static final String SPACE = "    ";

    @Override
    public  List<String> build(Loggable loggable) {
        List<String> texts = new ArrayList<>();
        // A null printable or a null line list yields an empty list, so the caller writes nothing.
        if (loggable.getPrintable() != null) {
            List<String> lines = loggable.getPrintable().toLines();
            if (lines != null) {
                for (String text : lines) {
                    String time = LogTimeFormatUtil.format(loggable.getTime()) + SPACE;
                    String version = time + loggable.getAppVersion() + SPACE;
                    String level = version + loggable.getLevelString() + SPACE;
                    // The tag is added only when non-empty: tag Net and line ok give time,
                    // version, level, Net and ok, each field followed by four spaces; with no tag,
                    // Net is left out.
                    if (loggable.getTag() != null && loggable.getTag().length() > 0) {
                        level += loggable.getTag() + SPACE;
                    }
                    text = level + text;
                    // The newline is added only when requested and missing, so a line that already
                    // ends in one does not get a second.
                    if (loggable.isNewline() && (!text.endsWith("\n"))) {
                        text += "\n";
                    }
                    texts.add(text);
                }
            }
        }
        return texts;
    }
}
