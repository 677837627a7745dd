/*
 * Brings an old list in line with a new one by reporting, through the Executor, each element to
 * drop and each to add, compared with equals. All removals are reported before any additions.
 * Removals go from the back of the old list forward, and additions follow new-list order. Elements
 * present in both lists are left alone, even if their position changed.
 */
package com.syvotro.android.block.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 对比新旧列表，通过 Executor 使旧列表的内容与新列表相同
 */
public class Sort {
    /**
     * .remove 的函数会从队列的末尾开始，保证删除的位置准确。
     * <p>
     * .move 的函数在这里不会被调用。
     *
     * @param newList  新列表
     * @param oldList  旧列表
     * @param executor 处理新旧队列的接口
     * @param <T>      列表中元素的类型
     */
    public static <T> void with(List<T> newList, List<T> oldList, Executor<T> executor) {
        if (newList.size() == 0) {
            if (oldList.size() != 0) {
                for (int i = oldList.size() - 1; i >= 0; i--) {
                    executor.remove(oldList.get(i));
                }
            }
        } else {
            if (oldList.size() == 0) {
                for (int i = 0; i < newList.size(); i++) {
                    executor.add(newList.get(i));
                }
            } else {
                // 如果新的列表里没有，则删除（从列表末尾开始删除）
                List<T> toRemoveList = new ArrayList<>(oldList);
                // removeAll drops every equal element, so duplicates count as present: old [A, A]
                // with new [A] reports nothing. For old [A, B, C] and new [B, D], the calls are
                // remove C, remove A, then add D.
                toRemoveList.removeAll(newList);
                if (toRemoveList.size() > 0) {
                    for (int i = toRemoveList.size() - 1; i >= 0; i--) {
                        executor.remove(toRemoveList.get(i));
                    }
                }

                // 如果新的列表里原有的没有，则增加
                List<T> toAddList = new ArrayList<>(newList);
                toAddList.removeAll(oldList);
                for (int i = 0; i < toAddList.size(); i++) {
                    executor.add(toAddList.get(i));
                }
            }
        }
    }

    /**
     * 处理新旧队列的接口
     *
     * @param <T> 列表中元素的类型
     */
    public interface Executor<T> {
        void add(T element);

        void remove(T element);

        void move(T element, int toPosition);
    }
}
