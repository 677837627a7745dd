/*
 * Checks external storage access and, if names are denied, asks for them through the delegate and
 * blocks the calling thread until the receiver reports back, then checks again. The done flag in
 * WaitSignal, with wait and notify, carries the handoff between the threads.
 */
package com.melvenex.canteen.permission;

@Deprecated
public class FilePermissionUtil {

    private final WaitSignal waitSignal = new WaitSignal();
    private PermissionRequestDelegate permissionDelegate;
    private FilePermissionChecker filePermissionChecker;

    public FilePermissionUtil(PermissionRequestDelegate permissionDelegate, FilePermissionChecker fileChecker) {
        this.permissionDelegate = permissionDelegate;
        this.filePermissionChecker = fileChecker;
    }


    public boolean hasPermission() {
        if (filePermissionChecker == null) {
            return false;
        }

        PermissionCheckResult permissionResult = filePermissionChecker.hasReadWritePermission();
        if (permissionResult.hasPermission()) {
            return true;
        }


        // Not granted with no denied names means the check list was empty, so there is nothing to
        // ask for.
        if (permissionResult.getDeniedPermissions() == null
                || permissionResult.getDeniedPermissions().length == 0) {
            return false;
        }


        if (permissionDelegate == null) {
            return false;
        }

        synchronized (waitSignal) {
            // Cleared first so a done left true by an earlier call cannot end the wait at once.
            waitSignal.done = false;
        }
        permissionDelegate.requestPermissions(permissionResult.getDeniedPermissions(), new PermissionResultReceiver() {
            @Override
            public void onGranted(String[] permissions) {
                notifySignal();
            }

            @Override
            public void onDenied(String[] permissions) {
                notifySignal();
            }

            @Override
            public void onCanceled() {
                notifySignal();
            }
        });

        // 阻塞等待权限申请结果
        waitSignal();

        // Every callback only wakes the wait, so the answer comes from this fresh check.
        permissionResult = filePermissionChecker.hasReadWritePermission();
        return permissionResult.hasPermission();
    }

    private void waitSignal() {
        synchronized (waitSignal) {
            try {
                // Testing done first keeps a notify that lands before the wait from being lost; on
                // interrupt the flag is restored and the method returns to the re-check.
                while (!waitSignal.done) {
                    waitSignal.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    private void notifySignal() {
        synchronized (waitSignal) {
            waitSignal.done = true;
            waitSignal.notify();
        }
    }

    private final class WaitSignal {
        private boolean done;
    }
}
