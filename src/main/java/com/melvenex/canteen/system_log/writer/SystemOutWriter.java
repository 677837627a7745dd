/*
 * Uses print, not println, so any line break must come from the builder.
 */
package com.melvenex.canteen.system_log.writer;

import com.melvenex.canteen.log.writer.LoggableWriter;

/**
 * 将当前日志写入 Java 标准输出。
 */
public class SystemOutWriter implements LoggableWriter<String> {

    @Override
    public void write(String line) {
        System.out.print(line);
    }

}
