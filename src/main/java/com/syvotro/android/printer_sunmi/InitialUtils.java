/*
 * Lazily created registry that gives each object its own InitialUtil, so an object can track
 * whether it has been initialized.
 */
package com.syvotro.android.printer_sunmi;

import java.util.HashMap;
import java.util.Map;

public final class InitialUtils {

    private static InitialUtils instance;

    private Map<Object, InitialUtil> objectInitialCounters = new HashMap<>(); //存储每个Object的私有“静态”变量

    private InitialUtils() {
    }

    public static InitialUtil getInstance(Object o) {
        if(instance==null){
            instance = new InitialUtils();
        }
        return instance.get(o);
    }

    /**
     * Keys by equals and hashCode, creating a tracker on the first request so that later calls
     * return the same one.
     */
    public InitialUtil get(Object o){
        if(objectInitialCounters.get(o) == null){
            objectInitialCounters.put(o, new InitialUtil());
        }
        return objectInitialCounters.get(o);
    }
}
