/*
 * Singleton that starts and binds the external printer service by package and action, and keeps
 * the binder interface it receives. init does its binding work only on its first call for this
 * instance, as tracked through InitialUtils. getService stays null until onServiceConnected fires,
 * and becomes null again after a disconnect. Callers must call init first, and binding completes
 * asynchronously, so getService can still return null right after init.
 */
package com.syvotro.android.sunmi_k1_printer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sunmi.extprinterservice.ExtPrinterService;

public class SunmiK1PrinterService{
    private static final String K1_SERVICE_ACTION = "com.sunmi.extprinterservice.PrinterService";
    private static final String K1_SERVICE_PACKAGE = "com.sunmi.extprinterservice";

    private static SunmiK1PrinterService instance;

    public static SunmiK1PrinterService getInstance() {
        if (instance == null) {
            instance = new SunmiK1PrinterService();
        }
        return instance;
    }

    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SunmiK1PrinterService.this.service = ExtPrinterService.Stub.asInterface(service);
        }
    };

    public void init(Context context) {
        // The counter is never reset, so calling init again after unbindService does not rebind.
        if (InitialUtils.getInstance(this).isInitialized()) return;
        InitialUtils.getInstance(this).init();
        Intent intent = new Intent();
        intent.setPackage(K1_SERVICE_PACKAGE);
        intent.setAction(K1_SERVICE_ACTION);
        context.startService(intent);
        context.bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    public void unbindService(Context context) {
        context.unbindService(connService);
    }

    private ExtPrinterService service;
    public ExtPrinterService getService() {
        return service;
    }
}
