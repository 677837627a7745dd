/*
 * Writes one item made by a LogBuilder to its destination.
 */
package com.melvenex.canteen.log.writer;

/**
 * 把{@link com.melvenex.canteen.log.builder.LogBuilder}做出的内容写到目标处。
 */
public interface LoggableWriter<T> {
    void write(T loggable);
}
