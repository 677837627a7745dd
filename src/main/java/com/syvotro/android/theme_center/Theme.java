/*
 * Abstract theme that subclasses identify by id and name. It holds two maps filled through the add
 * methods, one for string values and one for integer resource ids. Each name may be added only
 * once per map, and a repeat throws IllegalArgumentException.
 */
package com.syvotro.android.theme_center;

import java.util.HashMap;
import java.util.Map;

public abstract class Theme {
    private Map<String, String> valueMap = new HashMap<>();
    private Map<String, Integer> resourceMap = new HashMap<>();

    public abstract String getId();

    public abstract String getName();

    public void addValue(String name, String value) {
        if (valueMap.containsKey(name)) {
            throw new IllegalArgumentException("ValueId Already Exist!");
        } else {
            valueMap.put(name, value);
        }
    }

    public void addResource(String name, int resId) {
        if (resourceMap.containsKey(name)) {
            throw new IllegalArgumentException("ResourceId Already Exist!");
        } else {
            resourceMap.put(name, resId);
        }
    }

    public String getValue(String name) {
        // Returns null for a name that was never added.
        return this.valueMap.get(name);
    }

    public int getResource(String name) {
        Integer res = this.resourceMap.get(name);
        // A missing name yields 0, since the int return type cannot hold null.
        if (res != null) {
            return res;
        }
        return 0;
    }
}
