/*
 * Drives one PresentationUtil per activity from application lifecycle callbacks, registered by
 * calling init on the shared instance. On each resume of an activity that implements
 * PresentationActivity and wants a presentation, it creates the util the first time, loading the
 * transition table chosen by the virtualDisplay flag, and then requests initialize. Any activity
 * with a util gets show on resume, dismiss on pause, and destroy followed by removal of its entry.
 * Utils sit in a map keyed by weak references and are found by scanning for the matching activity.
 */
package com.syvotro.android.presentation_util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PresentationApp implements Application.ActivityLifecycleCallbacks {
    /**
     * Read only when a util is first created for an activity, so a change affects only activities
     * resumed for the first time afterwards.
     */
    private boolean virtualDisplay = true;
    private static PresentationApp instance = null;
    /**
     * WeakReference does not override equals or hashCode, so an Activity cannot look up its key
     * directly; entries are scanned instead, and an entry whose activity was collected never
     * matches.
     */
    private Map<WeakReference<Activity>,PresentationUtil> presentations;

    public static PresentationApp getInstance() {
        if ( instance == null ) {
            instance = new PresentationApp();
        }
        return instance;
    }

    public void init( Application application) {
        application.registerActivityLifecycleCallbacks( this );
    }

    public void setVirtualDisplay( boolean virtualDisplay ) {
        this.virtualDisplay = virtualDisplay;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if ( activity instanceof PresentationActivity ) {
            PresentationActivity callback = (PresentationActivity) activity;
            if ( callback.needPresentation() ) {
                PresentationUtil presentation = getPresentation(activity);
                if ( presentation == null ) {
                    presentation = new PresentationUtil();
                    presentation.loadTransitions( activity, virtualDisplay );
                    addPresentation( new WeakReference<>(activity), presentation );
                }

                // Runs on every resume, not only the first, so the state machine receives
                // ON_REQUEST_INIT again after each pause.
                presentation.requestInitialize( activity, callback.getDesignWidth(), callback,callback);
            }
        }

        // Looked up again outside the branch, so a util already registered is shown even if
        // needPresentation now returns false.
        PresentationUtil presentation = getPresentation(activity);
        if ( presentation != null ) {
            presentation.requestShowPresentation();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PresentationUtil presentation = getPresentation(activity);
        if ( presentation != null ) {
            presentation.requestDismissPresentation();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PresentationUtil presentation = getPresentation(activity);
        if ( presentation != null ) {
            presentation.requestDestroy();

            // Removal follows requestDestroy, so the util gets its destroy event before the map
            // drops it.
            removePresentation( activity );
        }
    }

    private void removePresentation(Activity activity) {
        Map<WeakReference<Activity>, PresentationUtil> presentations = getPresentations();
        Set<Map.Entry<WeakReference<Activity>, PresentationUtil>> entrySet = presentations.entrySet();
        for ( Map.Entry<WeakReference<Activity>,PresentationUtil> entry : entrySet ) {
            WeakReference<Activity> key = entry.getKey();
            if ( key == null ) {
                continue;
            }

            Activity activityInRecord = key.get();
            // Compares the referent with equals; a null activity or a cleared reference never
            // matches. The loop breaks at the first hit, so one entry at most is removed and the
            // set is not iterated after the removal.
            if ( activity != null && activity.equals(activityInRecord) ) {
                getPresentations().remove(key);
                break;
            }
        }
    }

    private void addPresentation(WeakReference<Activity> weakReference, PresentationUtil presentationUtil) {
        getPresentations().put( weakReference, presentationUtil );
    }

    private PresentationUtil getPresentation( Activity activity) {
        Map<WeakReference<Activity>, PresentationUtil> presentations = getPresentations();
        Set<Map.Entry<WeakReference<Activity>, PresentationUtil>> entrySet = presentations.entrySet();
        for ( Map.Entry<WeakReference<Activity>,PresentationUtil> entry : entrySet ) {
            WeakReference<Activity> key = entry.getKey();
            if ( key == null ) {
                continue;
            }

            Activity activityInRecord = key.get();
            if ( activity != null && activity.equals(activityInRecord) ) {
                return entry.getValue();
            }
        }
        return null;
    }

    private Map<WeakReference<Activity>,PresentationUtil> getPresentations() {
        if ( presentations == null ) {
            presentations = new HashMap<>();
        }
        return presentations;
    }
}
