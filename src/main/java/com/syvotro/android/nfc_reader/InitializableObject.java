/*
 * Guards a pair of setup and teardown hooks. init runs doInitialWork only when the object is not
 * yet initialized, and destroy runs doDestroyWork only after an init. The flag is checked and
 * flipped under the object's lock, but the hooks run outside that lock.
 */
package com.syvotro.android.nfc_reader;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {

    private AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context) {
        synchronized (this) {
            if (alreadyInitialized.get()) {
                return;
            } else {
                alreadyInitialized.set(true);
            }
        }

        doInitialWork(context);
    }

    protected abstract void doInitialWork(Context context);

    public void destroy(Context context) {
        synchronized (this) {
            if (!alreadyInitialized.get()) {
                return;
            } else {
                alreadyInitialized.set(false);
            }
        }

        doDestroyWork(context);
    }

    protected abstract void doDestroyWork(Context context);

}
