/*
 * Base class that runs subclass setup once per init and teardown once per destroy, using a flag
 * flipped under the object's lock. Repeated init calls do nothing until destroy resets the flag,
 * and destroy does nothing unless init ran first.
 */
package com.syvotro.android.usb;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
    private AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get() == true) {
                return;
            } else {
                alreadyInitialized.set(true);
            }
        }
        // Runs after the lock is released, so only the flag change is serialized, not the work
        // itself.
        doInitialWork(context);
    }

    public void destroy(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get() == false) {
                return;
            } else {
                alreadyInitialized.set(false);
            }
        }
        doDestroyWork(context);
    }

    protected abstract void doInitialWork(Context context);
    protected abstract void doDestroyWork(Context context);
}
