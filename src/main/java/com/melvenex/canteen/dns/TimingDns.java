/*
 * Limits how long a caller waits for a wrapped DNS tool. Each lookup schedules two tasks on the
 * shared scheduled executor: a timer that fires after timeout milliseconds and sets the timeout
 * flag, and the real lookup, which stores its addresses in a one-slot array. Both tasks wake the
 * caller through the same monitor, and the first one to do so ends the wait. The caller then
 * cancels whichever task is still pending and turns a missing or empty result into
 * UnknownHostException.
 */
package com.melvenex.canteen.dns;

import com.melvenex.canteen.executor.ExecutorProvider;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 定时DNS 可以自定义超时时间 和 自定义dns工具<br/>
 */
public class TimingDns extends BaseDnsTool {

    /**
     * 超时时间，单位毫秒
     */
    private long timeout;

    /**
     * dns工具
     */
    private BaseDnsTool realDns;

    /**
     * Set to true by the timeout task; reset to false at the start of each lookup.
     */
    private volatile boolean isLastDnsRequestTimeout = false;


    public TimingDns(long timeout, BaseDnsTool dnsTool) {
        this.timeout = timeout;
        this.realDns = dnsTool;
    }

    @Override
    public List<InetAddress> getIpAddresses(final String host) throws UnknownHostException {
        // A random tag from 0 to 999 that links the printed lines of one call.
        final int rand = new Random().nextInt(1000);
        final Object signal = new Object();
        isLastDnsRequestTimeout = false;
        final long start = System.currentTimeMillis();
        System.out.println("get host " + rand);
        // A one-slot array lets the anonymous lookup task hand back its result, because captured
        // locals must be final.
        final InetAddress[][] result = new InetAddress[1][];
        ScheduledFuture<?> timeoutScheduled = ExecutorProvider.getInstance().scheduledExecutor().schedule( new Runnable() {
            @Override
            public void run() {
                synchronized (signal) {
                    isLastDnsRequestTimeout = true;
                    signal.notifyAll();
                }
            }
        }, timeout, TimeUnit.MILLISECONDS);
        // The lookup starts 10 ms after scheduling. A failed lookup leaves the slot null but still
        // wakes the caller.
        ScheduledFuture<?> future = ExecutorProvider.getInstance().scheduledExecutor().schedule( new Runnable() {
            @Override
            public void run() {

                try {
                    System.out.println("get host " + rand + " thread " + Thread.currentThread());
                    result[0] = realDns.getIpAddresses(host).toArray(new InetAddress[0]);
                    System.out.println("get host " + rand + " thread " + Thread.currentThread());
                } catch (UnknownHostException ignored) {
                }
                synchronized (signal) {
                    signal.notifyAll();
                }
            }
        }, 10, TimeUnit.MILLISECONDS);
        // An interrupt ends the wait the same way a notify does, and the interrupt flag is
        // restored.
        synchronized (signal) {
            try {
                signal.wait();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        // A timer that has not fired yet is cancelled here, so it cannot set the flag after the
        // lookup has already answered.
        if (!timeoutScheduled.isDone() && !timeoutScheduled.isCancelled()) {
            timeoutScheduled.cancel(true);
        }
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
        }
        // A timeout, a failed lookup and an empty list all end here as UnknownHostException;
        // isLastDnsRequestTimeout separates out the timeout case.
        if (result[0] == null || result[0].length == 0){
            throw new UnknownHostException("Unknown host " + host);
        }
        System.out.println("get host " + rand + " finish " + (System.currentTimeMillis() - start) + "ms " + Arrays.asList(result[0]));


        return Arrays.asList(result[0]);
    }

    /**
     * 判断上一次dns请求失败是否因为超时
     */
    public boolean isLastDnsRequestTimeout() {
        return isLastDnsRequestTimeout;
    }

    /**
     * 置换DNS工具
     * @param dnsTool 另一种DNS工具
     */
    public void setDnsTool(BaseDnsTool dnsTool) {
        // A null tool is ignored and the current one is kept.
        if (dnsTool == null) {
            return;
        }
        this.realDns = dnsTool;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        // Zero or negative values are ignored, and the previous timeout stays.
        if (timeout <= 0) {
            return;
        }
        this.timeout = timeout;
    }
}
