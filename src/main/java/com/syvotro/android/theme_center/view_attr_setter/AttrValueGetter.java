/*
 * Lookup from a value id to a raw value of type K, read by AttrValueSetter on each update.
 */
package com.syvotro.android.theme_center.view_attr_setter;

public interface AttrValueGetter<K> {
    K getValue(String id);
}
