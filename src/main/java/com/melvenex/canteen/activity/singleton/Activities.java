/*
 * Process-wide entry point that forwards start requests and results to a replaceable
 * ActivityStarter and ActivityResultHandler. It also remembers the host for getContext and
 * getActivity. Each init call builds a new ActivityRequestManager and installs it as both starter
 * and handler, so requests still pending in an earlier manager can no longer be matched by
 * onResult. Until init or the setters run, the start methods do nothing and onResult returns
 * false.
 */
package com.melvenex.canteen.activity.singleton;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.melvenex.canteen.activity.ActivityRequestManager;
import com.melvenex.canteen.activity.ActivityResultHandler;
import com.melvenex.canteen.activity.ActivityResultReceiver;
import com.melvenex.canteen.activity.ActivityStarter;

import java.lang.ref.WeakReference;

/**
 * Activities的单例助手，通过{@link #init(Activity)}或{@link #init(Service)}初始化后，
 * 转发Activity的启动请求与结果处理。
 *
 * @see #init(Activity)
 * @see #init(Service)
 */
public class Activities implements ActivityResultHandler, ActivityStarter {
    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final Activities ourInstance = new Activities();
    /**
     * The two host references are set independently; init(Service) leaves an earlier Activity
     * reference in place, and the reverse also holds.
     */
    private WeakReference<Activity> activityReference;
    private WeakReference<Service> serviceWeakReference;
    private ActivityResultHandler resultHandler;
    private ActivityStarter activityStarter;

    public static Activities getInstance() {
        return ourInstance;
    }

    private Activities() {
    }

    public ActivityResultHandler getResultHandler() {
        return resultHandler;
    }

    public void setResultHandler(ActivityResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public ActivityStarter getActivityStarter() {
        return activityStarter;
    }

    public void setActivityStarter(ActivityStarter activityStarter) {
        this.activityStarter = activityStarter;
    }

    /**
     * 初始化操作
     *
     * @param activity activity
     */
    public void init(Activity activity) {
        ActivityRequestManager activityRequestManager = new ActivityRequestManager(activity);
        setActivityStarter(activityRequestManager);
        setResultHandler(activityRequestManager);
        activityReference = new WeakReference<>(activity);
    }

    /**
     * 初始化操作
     *
     * @param service service
     */
    public void init(Service service) {
        ActivityRequestManager activityRequestManager = new ActivityRequestManager(service);
        setActivityStarter(activityRequestManager);
        setResultHandler(activityRequestManager);
        serviceWeakReference = new WeakReference<>(service);
    }

    /**
     * 获取一个Context，但是不保证一定不为null
     *
     * @return 一个Context，但是不保证一定不为null
     */
    public Context getContext() {
        // A live Activity wins: after init(Activity) then init(Service), the Activity is returned
        // as long as it has not been collected.
        if (activityReference != null) {
            Activity activity = activityReference.get();
            if (activity != null) {
                return activity;
            }
        }
        if (serviceWeakReference != null) {
            return serviceWeakReference.get();
        } else {
            return null;
        }
    }

    /**
     * 获取一个Activity，但是不保证一定不为null
     *
     * @return 一个Activity，但是不保证一定不为null
     */
    public Activity getActivity() {
        if (activityReference == null) {
            return null;
        }
        return activityReference.get();
    }

    @Override
    public boolean onResult(int requestCode, int resultCode, Intent data) {
        if (getResultHandler() != null) {
            // The installed handler's answer tells the caller whether the result was consumed.
            return getResultHandler().onResult(requestCode, resultCode, data);
        }
        return false;
    }

    @Override
    public void start(Intent intent) {
        // Without a starter the intent is dropped silently.
        if (getActivityStarter() != null) {
            getActivityStarter().start(intent);
        }
    }

    @Override
    public void startForResult(Intent intent, int requestCode, ActivityResultReceiver resultReceiver) {
        if (getActivityStarter() != null) {
            getActivityStarter().startForResult(intent, requestCode, resultReceiver);
        }
    }
}
