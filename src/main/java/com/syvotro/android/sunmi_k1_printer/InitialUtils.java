/*
 * Lazily created singleton registry that hands out one InitialUtil per key object, creating it on
 * first request, so callers passing the same object share one init counter.
 */
package com.syvotro.android.sunmi_k1_printer;

import java.util.HashMap;
import java.util.Map;

public final class InitialUtils {
    private InitialUtils(){

    }
    private static InitialUtils instance;
    private Map<Object, InitialUtil> objectInitialCounters = new HashMap<>();

    public static InitialUtil getInstance(Object mainObject) {
        if (instance == null) instance = new InitialUtils();
        return instance.get(mainObject);
    }

    public InitialUtil get(Object mainObject) {
        // HashMap keys use equals and hashCode, so distinct but equal key objects share one
        // counter.
        if (objectInitialCounters.get(mainObject) == null) {
            objectInitialCounters.put(mainObject, new InitialUtil());
        }
        return objectInitialCounters.get(mainObject);
    }
}
