/*
 * Application that runs the DccApplication setup in super.onCreate, then initializes the
 * PresentationApp singleton with itself.
 */
package com.syvotro.android.boilerplate;

import com.syvotro.android.dcc_annotation.DccApplication;
import com.syvotro.android.presentation_util.PresentationApp;

public class BoilerplateApplication extends DccApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        PresentationApp.getInstance().init(this);
    }
}
