/*
 * Contract for turning one Loggable record into the list of items a writer will write.
 */
package com.melvenex.canteen.log.builder;

import com.melvenex.canteen.log.Loggable;

import java.util.List;

/**
 * 把一条记录转为要写出的若干条内容。
 */
public interface LogBuilder<T> {
    List<T> build(Loggable loggable);
}
