/*
 * Lazily created singleton that starts and binds the Sunmi printer service by package and action.
 * It holds the IWoyouService proxy that the connection callback delivers. getService stays null
 * until onServiceConnected fires and returns to null after a disconnect.
 */
package com.syvotro.android.printer_sunmi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class SunmiPrinterService {

    private static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    private static SunmiPrinterService instance;

    public static SunmiPrinterService getInstance() {
        if (instance == null) {
            instance = new SunmiPrinterService();
        }
        return instance;
    }

    private IWoyouService service;

    public void init(Context context) {
        // The guard is marked before the service is started, so every later init call returns at
        // once, even with a different Context.
        if(InitialUtils.getInstance(this).isInitialized()){
            return;
        }
        InitialUtils.getInstance(this).init();


        Intent startIntent = new Intent();
        startIntent.setPackage(SERVICE_PACKAGE);
        startIntent.setAction(SERVICE_ACTION);
        context.startService(startIntent);
        // Binding is asynchronous, and the proxy only becomes available once connService receives
        // it.
        context.bindService(startIntent, connService, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection connService = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in the service interface. The outer field must be named explicitly
            // because the parameter shadows it.
            SunmiPrinterService.this.service = IWoyouService.Stub
                    .asInterface(service);
        }
    };

    /**
     * The init guard is not reset here, so a later init will not bind again.
     */
    public void unbindService(Context context) {
        context.unbindService(connService);
    }

    public IWoyouService getService() {
        return service;
    }
}
