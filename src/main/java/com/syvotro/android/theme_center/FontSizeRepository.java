/*
 * Keeps named font sizes grouped by level in memory and persists only the selected level in
 * private shared preferences. addFontSize fills the level table and, while no level is saved,
 * selects the level being added. getValue looks up a name in the table of the saved level, and
 * ThemeCenter hands this repository to its text-size setter as the value getter.
 */
package com.syvotro.android.theme_center;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontSizeRepository implements AttrValueGetter<Integer> {
    private static final String SP_NAME = "ThemeFontSize";
    private static final String FONT_LEVEL = "fontLevel";
    private SharedPreferences sharedPreferences;

    public FontSizeRepository(Context context) {
        this.sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        fontLevelMap = new HashMap<>();
    }

    /**
     * 字号等级 -> (名称 -> 字号)
     */
    private Map<String, Map<String, Integer>> fontLevelMap;


    @Override
    public Integer getValue(String id) {
        return this.fontLevelMap.get(getFontLevel()).get(id);
    }

    public String getFontLevel() {
        return sharedPreferences.getString(FONT_LEVEL, "");
    }

    public void setFontLevel(String fontLevel) {
        // commit writes synchronously, so the new level can be read as soon as this returns.
        sharedPreferences.edit().putString(FONT_LEVEL, fontLevel).commit();
    }

    public void addFontSize(String name, String level, int size) {
        // Example: adding (title, small, 12) and then (title, large, 16) with nothing saved
        // selects small, because the level is saved only while none is stored.
        if (getFontLevel().equals("")) {
            sharedPreferences.edit().putString(FONT_LEVEL, level).commit();
        }
        if (!this.fontLevelMap.containsKey(level)) {
            this.fontLevelMap.put(level, new HashMap<String, Integer>());
        }
        Map<String, Integer> fontSizes = this.fontLevelMap.get(level);
        fontSizes.put(name, size);
        this.fontLevelMap.put(level, fontSizes);
    }

    public List<String> getFontLevels(){
        List<String> fontLevels = new ArrayList<>();
        // The order follows the HashMap key set, not the order in which levels were added.
        fontLevels.addAll(this.fontLevelMap.keySet());
        return Collections.unmodifiableList(fontLevels);
    }
}
