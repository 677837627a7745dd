// Stand-in for the Sunmi external printer service AIDL
// (com.sunmi.extprinterservice.ExtPrinterService), shaped like AIDL-generated code. A Stub made in
// this process is returned as is by asInterface; any other binder stands for the printer service
// of a Sunmi device, which is not here, so every call on it throws RemoteException.
package com.sunmi.extprinterservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExtPrinterService extends IInterface {

    int sendRawData(byte[] data) throws RemoteException;

    int cutPaper(int mode, int distance) throws RemoteException;

    int lineWrap(int lines) throws RemoteException;

    int printBitmap(Bitmap bitmap, int mode) throws RemoteException;

    int setAlignMode(int align) throws RemoteException;

    int printBarCode(String code, int type, int height, int width, int textPosition) throws RemoteException;

    int printQrCode(String code, int moduleSize, int errorLevel) throws RemoteException;

    abstract class Stub extends Binder implements ExtPrinterService {
        private static final String DESCRIPTOR = "com.sunmi.extprinterservice.ExtPrinterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ExtPrinterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExtPrinterService) {
                return (ExtPrinterService) local;
            }
            return new Absent(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** A binder from outside this process: no Sunmi printer service is here to answer it. */
    final class Absent implements ExtPrinterService {
        private final IBinder remote;

        Absent(IBinder remote) {
            this.remote = remote;
        }

        private RemoteException absent() {
            return new RemoteException("no Sunmi external printer service on this device");
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public int sendRawData(byte[] data) throws RemoteException {
            throw absent();
        }

        @Override
        public int cutPaper(int mode, int distance) throws RemoteException {
            throw absent();
        }

        @Override
        public int lineWrap(int lines) throws RemoteException {
            throw absent();
        }

        @Override
        public int printBitmap(Bitmap bitmap, int mode) throws RemoteException {
            throw absent();
        }

        @Override
        public int setAlignMode(int align) throws RemoteException {
            throw absent();
        }

        @Override
        public int printBarCode(String code, int type, int height, int width, int textPosition) throws RemoteException {
            throw absent();
        }

        @Override
        public int printQrCode(String code, int moduleSize, int errorLevel) throws RemoteException {
            throw absent();
        }
    }
}
