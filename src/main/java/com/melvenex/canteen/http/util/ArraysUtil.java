/*
 * Builds a string map from a flat key, value argument list.
 */
package com.melvenex.canteen.http.util;

import java.util.HashMap;
import java.util.Map;

public class ArraysUtil {
    /**
     * 把 key1, value1, key2, value2... 转为Map，落单的最后一个key被忽略
     */
    public static Map<String, String> toMap(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        if (keyValues != null) {
            // The i + 1 bound drops an odd trailing key, e.g. ("a", "1", "b") gives {a=1}; a
            // repeated key keeps its last value.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }
}
