/*
 * Measures the milliseconds elapsed between startTrack and endTrack with System.nanoTime;
 * startTrack must be called first.
 */
package com.melvenex.canteen.http.util;

public class TimeTrackUtil {
    private long startTime;

    /**
     * 开始跟踪一个函数块
     */
    public void startTrack() {
        startTime = System.nanoTime();
    }

    /**
     * 结束对一个函数块的跟踪，并返回一个时长（毫秒）
     */
    public long endTrack() {
        long endTime = System.nanoTime();
        // Integer division truncates, so 2,999,999 ns reports 2 ms.
        long consumeMs = (endTime - startTime) / 1000000;
        return consumeMs;
    }
}
