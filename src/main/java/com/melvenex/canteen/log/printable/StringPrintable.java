/*
 * Printable that splits a string on "\n", so each part becomes its own log entry.
 */
package com.melvenex.canteen.log.printable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一段字符串，按换行拆为多行。
 */
public class StringPrintable implements Printable {
    private String content;

    public StringPrintable(String content) {
        this.content = content;
    }

    @Override
    public List<String> toLines() {
        List<String> lines = new ArrayList<>();
        // String.valueOf turns null content into "null", and split drops trailing empty parts, so
        // "a\n\n" gives only "a", while "" gives one empty line.
        for (String line : String.valueOf(content).split("\n")) {
            lines.add(line);
        }
        return lines;
    }

    @Override
    public String getName() {
        return "String";
    }
}
