/*
 * Gathers HTTP log lines in the order added and hands them to the log printer under the name
 * "Http".
 */
package com.melvenex.canteen.http.log;

import com.melvenex.canteen.log.printable.Printable;

import java.util.ArrayList;
import java.util.List;

/**
 * HTTP日志的若干行，每行一条记录。
 */
public class Writer implements Printable {
    private final List<String> lines = new ArrayList<>();

    public void add(String line) {
        lines.add(line);
    }

    @Override
    public List<String> toLines() {
        // The list itself is returned, so lines added later show up in it.
        return lines;
    }

    @Override
    public String getName() {
        return "Http";
    }
}
