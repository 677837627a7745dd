// Stand-in for the Sunmi printer service AIDL (woyou.aidlservice.jiuiv5.IWoyouService), shaped
// like AIDL-generated code. A Stub made in this process is returned as is by asInterface; any
// other binder stands for the printer service of a Sunmi device, which is not here, so every call
// on it throws RemoteException.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width, int textPosition,
                      ICallback callback) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException;

    void labelLocate() throws RemoteException;

    void labelOutput() throws RemoteException;

    void setPrinterStyle(int key, int value) throws RemoteException;

    int getPrinterMode() throws RemoteException;

    /**
     * Unlike a generated Stub, this one does not override onTransact, so calls that reach it
     * through its binder are not passed on to its methods.
     */
    abstract class Stub extends Binder implements IWoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWoyouService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWoyouService) {
                return (IWoyouService) local;
            }
            // Unlike AIDL-generated code, whose asInterface wraps a binder from another process in
            // a proxy that forwards each call through transact, this stub wraps it in Absent, so
            // every printer call on it throws RemoteException.
            return new Absent(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** A binder from outside this process: no Sunmi printer service is here to answer it. */
    final class Absent implements IWoyouService {
        private final IBinder remote;

        Absent(IBinder remote) {
            this.remote = remote;
        }

        private RemoteException absent() {
            return new RemoteException("no Sunmi printer service on this device");
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
            throw absent();
        }

        @Override
        public void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
            throw absent();
        }

        @Override
        public void setAlignment(int alignment, ICallback callback) throws RemoteException {
            throw absent();
        }

        @Override
        public void printBarCode(String data, int symbology, int height, int width, int textPosition,
                                 ICallback callback) throws RemoteException {
            throw absent();
        }

        @Override
        public void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException {
            throw absent();
        }

        @Override
        public void labelLocate() throws RemoteException {
            throw absent();
        }

        @Override
        public void labelOutput() throws RemoteException {
            throw absent();
        }

        @Override
        public void setPrinterStyle(int key, int value) throws RemoteException {
            throw absent();
        }

        @Override
        public int getPrinterMode() throws RemoteException {
            throw absent();
        }
    }
}
