/*
 * A process-wide holder that forwards permission checks and requests to pluggable collaborators.
 * init(Activity) wires one AndroidPermissionRequestManager as both request delegate and result
 * handler, and one AndroidFilePermissionChecker as both file checker and general checker. Until
 * init or the setters have run, the check methods report every asked permission as denied and
 * requests do nothing. requestPermissions runs the delegate on a light-task executor.
 * hasFilePermission instead posts the request to the UI executor, blocks its caller on a shared
 * monitor until a receiver callback fires, and then rechecks the storage permissions.
 */
package com.melvenex.canteen.permission.singleton;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.permission.AndroidFilePermissionChecker;
import com.melvenex.canteen.permission.AndroidPermissionRequestManager;
import com.melvenex.canteen.permission.FilePermissionChecker;
import com.melvenex.canteen.permission.PermissionCheckResult;
import com.melvenex.canteen.permission.PermissionChecker;
import com.melvenex.canteen.permission.PermissionRequestDelegate;
import com.melvenex.canteen.permission.PermissionResultHandler;
import com.melvenex.canteen.permission.PermissionResultReceiver;

import java.util.ArrayList;
import java.util.List;

public class Permissions implements FilePermissionChecker, PermissionChecker, PermissionRequestDelegate, PermissionResultHandler {

    private static Permissions instance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static Permissions getInstance() {
        if (instance == null) {
            instance = new Permissions();
        }
        return instance;
    }

    private PermissionResultHandler resultHandler;
    private FilePermissionChecker filePermissionChecker;
    private PermissionRequestDelegate permissionRequestDelegate;
    private PermissionChecker permissionChecker;

    /**
     * The same manager object issues requests and receives their results, so results forwarded
     * through onResult reach the object that made the request; one checker likewise backs both
     * checker roles. Calling init again replaces all four with objects bound to the new activity.
     */
    public void init(Activity activity) {
        AndroidPermissionRequestManager manager = new AndroidPermissionRequestManager(activity);
        setPermissionRequestDelegate(manager);
        setResultHandler(manager);

        AndroidFilePermissionChecker checker = new AndroidFilePermissionChecker(activity);
        setFilePermissionChecker(checker);
        setPermissionChecker(checker);
    }

    public PermissionChecker getPermissionChecker() {
        return permissionChecker;
    }

    public void setPermissionChecker(PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    public FilePermissionChecker getFilePermissionChecker() {
        return filePermissionChecker;
    }

    public void setFilePermissionChecker(FilePermissionChecker filePermissionChecker) {
        this.filePermissionChecker = filePermissionChecker;
    }

    public PermissionResultHandler getResultHandler() {
        return resultHandler;
    }

    public void setResultHandler(PermissionResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public PermissionRequestDelegate getPermissionRequestDelegate() {
        return permissionRequestDelegate;
    }

    public void setPermissionRequestDelegate(PermissionRequestDelegate permissionRequestDelegate) {
        this.permissionRequestDelegate = permissionRequestDelegate;
    }

    @Override
    public boolean onResult(int requestCode, String[] permissions, int[] grantResults) {
        if (getPermissionRequestDelegate() != null) {
            return getResultHandler().onResult(requestCode, permissions, grantResults);
        }
        return false;
    }

    @Override
    public PermissionCheckResult hasReadWritePermission() {
        if (getFilePermissionChecker() != null) {
            return getFilePermissionChecker().hasReadWritePermission();
        }
        // With no file checker, both storage permissions are reported as denied.
        // READ_EXTERNAL_STORAGE is added only on API 16 (Jelly Bean) and above, the first level
        // that defines it.
        PermissionCheckResult result = new PermissionCheckResult();
        result.addDeniedPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            result.addDeniedPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return result;
    }

    @Override
    public synchronized void requestPermissions(final String[] permissions, final PermissionResultReceiver resultReceiver) {
        // The caller returns before the delegate runs. The delegate is looked up inside the task,
        // so one set between posting and running is the one used; if none is set, the request is
        // dropped and the receiver is never called.
        ExecutorProvider.getInstance().lightTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (getPermissionRequestDelegate() != null) {
                    getPermissionRequestDelegate().requestPermissions(permissions, resultReceiver);
                }
            }
        });
    }

    @Override
    public synchronized void requestPermission(String permission, PermissionResultReceiver receiver) {
        requestPermissions(new String[]{permission}, receiver);
    }

    /**
     * Asks for the same list that hasFilePermission checks, through the asynchronous path.
     */
    public synchronized void requestFilePermission(PermissionResultReceiver receiver) {
        requestPermissions(getFilePermissions(), receiver);
    }

    @Override
    public boolean checkPermission(String permission) {
        if (getPermissionChecker() != null) {
            return getPermissionChecker().checkPermission(permission);
        }
        return false;
    }

    @Override
    public PermissionCheckResult checkPermission(List<String> permissions) {
        if (getPermissionChecker() != null) {
            return getPermissionChecker().checkPermission(permissions);
        }
        // Falls back to marking the whole list as denied, matching the array overload below.
        PermissionCheckResult result = new PermissionCheckResult();
        result.addDeniedPermissions(permissions);
        return result;
    }

    @Override
    public PermissionCheckResult checkPermission(String[] permissions) {
        if (getPermissionChecker() != null) {
            return getPermissionChecker().checkPermission(permissions);
        }
        PermissionCheckResult result = new PermissionCheckResult();
        result.addDeniedPermissions(permissions);
        return result;
    }

    /**
     * Blocks the calling thread until the storage request gets any answer, then reports whether
     * both file permissions are now held. The outcome the receiver gets is ignored; only the
     * recheck at the end decides the result.
     */
    public boolean hasFilePermission() {
        if (getPermissionRequestDelegate() == null || getFilePermissionChecker() == null) {
            // 工具没有初始化，调用这个方法没得意义
            return false;
        }
        final String[] permissions = getFilePermissions();
        // A one-element array lets the anonymous receiver set a flag that this method reads: 0
        // means no callback has run yet, and 1 means one has.
        final int[] invoked = new int[]{0};
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                getPermissionRequestDelegate().requestPermissions(permissions, new PermissionResultReceiver() {
                    @Override
                    public void onGranted(String[] permission) {
                        invoked[0] = 1;
                        notifySignal();
                    }

                    @Override
                    public void onDenied(String[] uncheckedPermission) {
                        invoked[0] = 1;
                        notifySignal();
                    }

                    @Override
                    public void onCanceled() {
                        invoked[0] = 1;
                        notifySignal();
                    }
                });
            }
        });
        // The flag is tested while holding the monitor. A callback that already finished skips the
        // wait, instead of waiting for a notify that has already happened.
        synchronized (waitSignal) {
            if (invoked[0] == 0) {
                waitSignal();
            }
        }
        // The recheck goes through the file checker, so it reflects the state after the user
        // answered.
        return getFilePermissionChecker().hasReadWritePermission().hasPermission();
    }

    /**
     * The monitor shared by the waiting caller and the receiver callbacks.
     */
    private final Object waitSignal = new Object();

    /**
     * An interrupt ends the wait early and is kept on the thread, so hasFilePermission then
     * returns whatever the check says at that moment.
     */
    private void waitSignal() {
        synchronized (waitSignal) {
            try {
                waitSignal.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void notifySignal() {
        synchronized (waitSignal) {
            // Wakes every caller that is waiting, so concurrent hasFilePermission calls all
            // resume.
            waitSignal.notifyAll();
        }
    }

    /**
     * On API 16 and above the order is READ then WRITE. On API 15 the array holds only
     * WRITE_EXTERNAL_STORAGE.
     */
    private String[] getFilePermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissions.toArray(new String[0]);
    }
}
