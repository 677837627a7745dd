/*
 * Counts init calls under the instance lock; isInitialized turns true after the first init and
 * stays true, since nothing decrements the count.
 */
package com.syvotro.android.sunmi_k1_printer;

import java.util.concurrent.atomic.AtomicInteger;

public final class InitialUtil {
    private AtomicInteger initTimes = new AtomicInteger(0);

    public boolean isInitialized() {
        synchronized (this) {
            return initTimes.get() != 0;
        }
    }

    public void init() {
        synchronized (this) {
            initTimes.incrementAndGet();
        }
    }
}
