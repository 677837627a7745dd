/*
 * Wraps one receiver and filter so they can be registered against a context held only weakly. A
 * synchronized flag makes repeated register or unregister calls no-ops. If the context has been
 * garbage-collected, both calls return without doing anything, and the flag keeps its old value.
 */
package com.syvotro.android.bluetooth.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

public class BroadcastReceiverUtil {
    private WeakReference<Context> contextReference;
    private IntentFilter filter;
    private BroadcastReceiver receiver;

    private volatile boolean registered = false;

    public BroadcastReceiverUtil(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        contextReference = new WeakReference<>(context);
        this.receiver = receiver;
        this.filter = filter;
    }

    /**
     * The synchronized check-then-set keeps two threads from registering the same receiver twice.
     */
    public synchronized void register() {
        if (registered) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    public synchronized void unregister() {
        // Unregistering only while the flag is set avoids passing an unknown receiver to
        // unregisterReceiver, which Android rejects with an exception.
        if (registered) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    private Context getContext() {
        if (contextReference != null) {
            return contextReference.get();
        }
        return null;
    }
}
