/*
 * Printable whose text is produced by String.format when lines are requested, then split into
 * lines by StringPrintable.
 */
package com.melvenex.canteen.log.printable;

import java.util.List;

/**
 * 按{@link String#format(String, Object...)}语法填入值的字符串。
 */
public class FormattedPrintable implements Printable {
    private String format;
    private Object[] values;

    public FormattedPrintable(String format, Object... values) {
        this.format = format;
        this.values = values;
    }

    @Override
    public List<String> toLines() {
        // Formatting runs on each call; for example the format "a=%d\nb=%d" with values 1 and 2
        // gives two lines, "a=1" and "b=2".
        return new StringPrintable(String.format(format, values)).toLines();
    }

    @Override
    public String getName() {
        return "Formatted";
    }
}
