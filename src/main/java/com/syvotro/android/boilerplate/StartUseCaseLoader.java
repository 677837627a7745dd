/*
 * Reads a class name from app metadata under a fixed key and starts that class by reflection. It
 * calls a public static no-argument getInstance, then a public no-argument start on the returned
 * object. load returns true only when start was invoked without an exception. A missing key, a
 * null instance or any reflective failure leaves the result false and is logged.
 */
package com.syvotro.android.boilerplate;

import android.content.Context;

import com.melvenex.canteen.log.singleton.Logs;

import java.lang.reflect.Method;

public class StartUseCaseLoader {

    private static final String START_USE_CASE_META_NAME = "com.syvotro.android.boilerplate.start_use_case";

    public static boolean load(Context context) {
        boolean loaded = false;
        String startUseCaseClassName = MetaDataUtil.get(context, START_USE_CASE_META_NAME);
        if (null != startUseCaseClassName) {
            try {
                Class<?> startUseCase = Class.forName(startUseCaseClassName);
                Method getInstance = startUseCase.getMethod("getInstance");
                // The null receiver works because getInstance is looked up as a static method.
                Object instance = getInstance.invoke(null);
                if (null != instance) {
                    // start is looked up on the runtime class of the returned object, which may
                    // differ from the class named in the metadata.
                    Method start = instance.getClass().getMethod("start");
                    start.invoke(instance);
                    loaded = true;
                } else {
                    Logs.get().i("Start first use case %s", startUseCase);
                }
            } catch (Exception e) {
                Logs.get().w(e);
            }
        } else {
            Logs.get().w("Failed to find start use case!");
        }

        return loaded;
    }
}
