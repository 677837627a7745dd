/*
 * Keeps every registered view grouped by the simple class name of its setter, so that update can
 * re-apply every theme attribute after a theme or font change. Each view holds at most one setter
 * per setter class, and a later put for the same pair replaces the earlier one. Views are weak
 * keys, so their entries drop out once a view is garbage collected.
 */
package com.syvotro.android.theme_center;

import android.view.View;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewRepository {
    Map<String, WeakHashMap<View, AttrValueSetter>> views = new HashMap<>();

    public void put(View view, AttrValueSetter attrValueSetter) {
        // Two different setter kinds on one view land in separate inner maps, so both are kept.
        String key = attrValueSetter.getClass().getSimpleName();
        WeakHashMap<View, AttrValueSetter> collection = views.get(key);
        if (collection == null) {
            collection = new WeakHashMap<>();
        }
        collection.put(view, attrValueSetter);
        // Storing the map again is needed when it was just created above.
        views.put(key, collection);
    }

    public void update() {
        for (Map.Entry<String, WeakHashMap<View, AttrValueSetter>> entry : views.entrySet()) {
            for (Map.Entry<View, AttrValueSetter> viewAttrValueSetterEntry : entry.getValue().entrySet()) {
                View view = viewAttrValueSetterEntry.getKey();
                AttrValueSetter attrValueSetter = viewAttrValueSetterEntry.getValue();
                if (view != null && attrValueSetter != null) {
                    attrValueSetter.update();
                }
            }
        }
    }
}
