package com.jaltenor.modle;

import io.opentracing.Span;

/**
 * A span waiting in the queue until its call has ended, with the id of that call.
 */
public class CallChainSpan {
    private long callId;
    private Span span;
    /**
     * Finish time of the span in microseconds.
     */
    private long time;
    /**
     * How many times the span was put back because its call had not ended yet.
     */
    private int pollCount;

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public Span getSpan() {
        return span;
    }

    public void setSpan(Span span) {
        this.span = span;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPollCount() {
        return pollCount;
    }

    public void setPollCount(int pollCount) {
        this.pollCount = pollCount;
    }

    @Override
    public String toString() {
        return "CallChainSpan{callId=" + callId + ", span=" + span + ", time=" + time + ", pollCount=" + pollCount + '}';
    }
}
