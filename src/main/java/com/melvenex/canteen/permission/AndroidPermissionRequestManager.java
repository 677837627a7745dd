/*
 * Queues permission work for one activity and runs it one task at a time: each request first
 * queues a check task, and only a failed check queues a request task that asks the system. The
 * running task stays at the queue head until onTaskFinish removes it and starts the next, while
 * onResult routes the system's answer by request code. All queue access happens under the static
 * signal lock.
 */
package com.melvenex.canteen.permission;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请管理器
 * 负责添加是否拥有权限检测任务，如果没有权限就申请权限的流程
 * 同时，一次只允许执行一个权限申请任务（检查是否拥有权限，申请权限）
 * 权限申请和检查本身都是多线程操作，这里加上同步信号保证一次只有一个权限任务在执行
 */
public class AndroidPermissionRequestManager implements PermissionRequestDelegate, PermissionResultHandler, PermissionTask.FinishCallback {


    // 因为权限申请和拥有这里可能在多线程中执行，这里的这些数据操作需要信号同步
    private static final Object signal = new Object();
    /**
     * Each new task takes the current value and bumps it, so a first check gets 4000 and a request
     * after it gets 4001; being static, the count keeps climbing across all managers.
     */
    private static int PERMISSION_REQUESTS_CODE = 4000;

    /**
     * Held weakly, so tasks made after the activity is collected receive null and take their
     * no-activity paths.
     */
    private WeakReference<Activity> activityReference;
    private List<PermissionTask> permissionTasks;

    public AndroidPermissionRequestManager(Activity activity) {
        activityReference = new WeakReference<Activity>(activity);
        permissionTasks = new ArrayList<PermissionTask>();
    }


    @Override
    public boolean onResult(int requestCode, String[] permissions, int[] grantResults) {
        synchronized (signal) {
            PermissionTask permissionTask = getPermissionTask(requestCode);
            boolean hasIt = false;

            if (permissionTask != null) {
                if (permissionTask instanceof PermissionRequestTask) {
                    PermissionRequestTask requestTask = (PermissionRequestTask) permissionTask;
                    requestTask.onResult(new PermissionRequestResult(permissions, grantResults));
                    hasIt = true;
                }
            }

            return hasIt;
        }
    }

    @Override
    public void requestPermission(String permission, PermissionResultReceiver resultReceiver) {
        requestPermissions(new String[]{permission}, resultReceiver);
    }

    @Override
    public void requestPermissions(String[] permissions, PermissionResultReceiver resultReceiver) {
        request(permissions, resultReceiver);
    }


    private void request(final String[] permissions, final PermissionResultReceiver resultReceiver) {
        addCheckPermissionTask(permissions, new PermissionCheckCallback() {
            @Override
            public void onPermissionCheckResult(PermissionCheckResult result) {
                if (result.hasPermission()) {
                    if (resultReceiver != null) {
                        resultReceiver.onGranted(result.getGrantedPermissions());
                    }
                } else {
                    // The check task calls this callback before it finishes, so the request task
                    // is queued behind the still-present check task (size 2, not started here) and
                    // runs only once the check task is removed.
                    addRequestPermissionTask(permissions, resultReceiver);
                }
            }
        });
    }

    private PermissionTask getPermissionTask(int requestCode) {
        for (PermissionTask permissionTask : permissionTasks) {
            if (permissionTask.getRequestCode() == requestCode) {
                return permissionTask;
            }
        }

        return null;
    }

    private void addCheckPermissionTask(String[] permissions, PermissionCheckCallback checkCallback) {
        synchronized (signal) {
            PermissionTask permissionTask = new PermissionCheckTask(getActivity(), PERMISSION_REQUESTS_CODE, permissions, checkCallback, this);
            PERMISSION_REQUESTS_CODE++;
            permissionTasks.add(permissionTask);

            // 由于只允许一个请求权限
            // 所以这里这保证始终只有在一个权限请求时才去执行申请的逻辑
            if (permissionTasks.size() == 1) {
                executeNextPermissionTask();
            }
        }
    }

    private void addRequestPermissionTask(String[] permissions, PermissionResultReceiver resultReceiver) {
        synchronized (signal) {
            PermissionTask permissionTask = new PermissionRequestTask(getActivity(), PERMISSION_REQUESTS_CODE, permissions, resultReceiver, this);
            PERMISSION_REQUESTS_CODE++;
            permissionTasks.add(permissionTask);

            if (permissionTasks.size() == 1) {
                executeNextPermissionTask();
            }
        }
    }

    /**
     * Runs the head without removing it, which keeps later adds from starting a second task; every
     * caller holds signal.
     */
    private void executeNextPermissionTask() {
        if (permissionTasks.size() > 0) {
            PermissionTask permissionTask = permissionTasks.get(0);
            permissionTask.run();
        }
    }

    private Activity getActivity() {
        return activityReference.get();
    }


    // 任务结束时移除该任务，并执行下一个权限任务
    @Override
    public void onTaskFinish(PermissionTask permissionTask) {
        synchronized (signal) {
            permissionTasks.remove(permissionTask);
            executeNextPermissionTask();
        }
    }
}
