/*
 * Holds one console line's tag, level and text.
 */
package com.melvenex.canteen.console_log.builder;

import com.melvenex.canteen.log.Level;

public class AndroidLoggable {
    private String tag;
    private Level level;
    private String content;

    public AndroidLoggable(String tag, Level level, String content) {
        this.tag = tag;
        this.level = level;
        this.content = content;
    }

    public String getTag() {
        // A missing tag becomes the name of the thread that first reads it and is stored, so later
        // reads from other threads return the same name.
        if (tag == null || tag.length() == 0) {
            this.tag = Thread.currentThread().getName();
        }
        return tag;
    }

    public Level getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }
}
