/*
 * Counts init calls for one object. isInitialized turns true after the first init, and both
 * methods lock on the instance.
 */
package com.syvotro.android.printer_sunmi;

import java.util.concurrent.atomic.AtomicInteger;

public final class InitialUtil {
    private AtomicInteger initTimes = new AtomicInteger(0);

    public boolean isInitialized(){
        synchronized (this){
            return initTimes.get() != 0;
        }
    }

    public void init(){
        synchronized (this){
            initTimes.incrementAndGet();
        }
    }
}
