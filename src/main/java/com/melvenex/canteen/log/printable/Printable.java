/*
 * Contract for log content: each returned line becomes one complete log entry.
 */
package com.melvenex.canteen.log.printable;

import java.util.List;

/**
 * 可打印内容：每一行将打印为一条完整日志。
 */
public interface Printable {
    List<String> toLines();

    /**
     * 内容的名字
     */
    String getName();
}
