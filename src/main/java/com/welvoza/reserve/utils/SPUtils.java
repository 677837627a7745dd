/*
 * Writes and reads single values in one private preferences file. The runtime class of the value,
 * or of the default when reading, picks the typed accessor. Boolean, Integer, Long and Float use
 * their own accessors, and every other value is stored as its toString text. So get must be given
 * a default of the same type the value was stored with.
 */
package com.welvoza.reserve.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores single values in the "zys_reserve_sp" preferences file. The type of the default value
 * picks how a value is read, so callers cast the result to that type.
 */
public class SPUtils {
    private static final String FILE_NAME = "zys_reserve_sp";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Doubles and other objects end up as text, so 1.5 stored here can be read back only
            // with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but get in this process sees the new value at
        // once.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // When the key is missing, a null default returns null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
