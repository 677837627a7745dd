/*
 * Starts activities for either an Activity or a Service and routes each result to the
 * ActivityResultReceiver that asked for it. startForResult stores every request in
 * activityRequests under an internal code from a static counter. onResult looks that code up,
 * calls the stored receiver with the caller's own request code, and drops the entry. With an
 * Activity the host must pass its results to onResult. With a Service the request goes through
 * InvisibleBridgeActivity, whose result comes back through the resultReceiver field. Both hosts
 * are held weakly.
 */
package com.melvenex.canteen.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * Activity请求管理者
 */
public class ActivityRequestManager implements ActivityStarter, ActivityResultHandler {
    /**
     * Static, so every manager draws from one sequence: the first request anywhere in the process
     * gets 4000, the next 4001, whichever manager makes it.
     */
    private static int ACTIVITY_REQUESTS_CODE = 4000;
    private WeakReference<Activity> activityReference;
    private WeakReference<Service> serviceReference;
    /**
     * Pending requests keyed by internal code; an entry lives from startForResult until onResult
     * delivers it.
     */
    private SparseArray<ActivityRequestModel> activityRequests;
    /**
     * Set only by the Service constructor and placed in the bridge intent, so the bridge can send
     * results back here.
     */
    private ResultReceiver resultReceiver;

    public ActivityRequestManager(Activity activity) {
        activityReference = new WeakReference<>(activity);
        activityRequests = new SparseArray<>();
    }

    public ActivityRequestManager(Service service) {
        serviceReference = new WeakReference<>(service);
        activityRequests = new SparseArray<>();
        // The bridge packs requestCode, resultCode and intent into the Bundle. Unpacking them on
        // the main looper and calling onResult gives Service results the same path as Activity
        // ones.
        resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                onResult(
                        resultData.getInt("requestCode"),
                        resultData.getInt("resultCode"),
                        (Intent) resultData.getParcelable("intent")
                );
            }
        };
    }

    @Override
    public void start(Intent intent) {
        Activity activity = null;
        if (activityReference != null) {
            activity = activityReference.get();
        }
        // A live Activity wins over the Service; if neither is set or both were collected, the
        // intent is dropped without error.
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            Service service = serviceReference != null ? serviceReference.get() : null;
            if (service != null) {
                service.startActivity(intent);
            }
        }
    }

    @Override
    public void startForResult(Intent intent, int requestCode, ActivityResultReceiver resultReceiver) {
        Activity activity = null;
        if (activityReference != null) {
            activity = activityReference.get();
        }
        if (activity != null) {
            // A request is recorded only when some activity can handle the intent; otherwise
            // nothing starts and the receiver is never called.
            if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                activityRequests.put(ACTIVITY_REQUESTS_CODE, new ActivityRequestModel(resultReceiver, requestCode));
                // The platform sees the internal code, not the caller's, so two callers using the
                // same code cannot collide; the caller's code travels in the model.
                activity.startActivityForResult(intent, ACTIVITY_REQUESTS_CODE);
                ACTIVITY_REQUESTS_CODE++;
            }
        } else {
            Service service = serviceReference != null ? serviceReference.get() : null;
            if (service != null && service.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                activityRequests.put(ACTIVITY_REQUESTS_CODE, new ActivityRequestModel(resultReceiver, requestCode));
                // The parameter receiver goes into the model, while the Service-side field
                // this.resultReceiver goes into the bridge intent.
                service.startActivity(InvisibleBridgeActivity.createBridgeIntent(service, intent, ACTIVITY_REQUESTS_CODE, this.resultReceiver));
                ACTIVITY_REQUESTS_CODE++;
            }
        }
    }

    @Override
    public boolean onResult(int requestCode, int resultCode, Intent intent) {
        System.out.println("requestCode " + requestCode + ",resultCode " + resultCode + ",data " + intent);
        // Unknown codes return false so other handlers can take them; removing the entry after
        // delivery makes a second result for the same code return false too.
        if (activityRequests.indexOfKey(requestCode) >= 0) {
            ActivityRequestModel requestModel = activityRequests.get(requestCode);
            requestModel.getResultReceiver().onActivity(
                    requestModel.getRequestCode(),
                    resultCode,
                    intent
            );
            activityRequests.remove(requestCode);
            return true;
        }
        return false;
    }
}
