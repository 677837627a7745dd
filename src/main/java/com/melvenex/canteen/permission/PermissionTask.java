/*
 * Holds the activity weakly along with a request code and permission names, and tells a
 * FinishCallback when a result arrives. Subclasses do their work in run and call super.onResult
 * last, so the finish fires only after their own handling.
 */
package com.melvenex.canteen.permission;

import android.app.Activity;

import java.lang.ref.WeakReference;

// 权限申请任务的基本抽象
// 需要用线程安全保证，一个权限申请操作执行期间，不能有其他权限申请操作
abstract public class PermissionTask<T> {
    /**
     * Weak, so getActivity returns null after the activity is collected and subclasses take their
     * no-activity path.
     */
    private WeakReference<Activity> activityReference;
    private int requestCode;
    private String[] permissions;
    private FinishCallback finishCallback;

    public PermissionTask(Activity activity, int requestCode, String[] permissions, FinishCallback finishCallback) {
        this.activityReference = new WeakReference<Activity>(activity);
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.finishCallback = finishCallback;
    }

    public void run() {
    }


    public void onResult(T result) {
        if (finishCallback != null) {
            finishCallback.onTaskFinish(this);
        }
    }

    protected Activity getActivity() {
        return this.activityReference.get();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public interface FinishCallback {
        public void onTaskFinish(PermissionTask task);
    }
}
