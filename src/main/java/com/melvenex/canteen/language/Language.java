/*
 * Holds one language's key-to-text table for the multilingual UI. Subclasses supply an id and a
 * name, and fill the table through addText, while package code can merge more entries through
 * updateTexts. getText falls back to the key itself when no entry exists, and
 * getMissingTranslations lists the keys a reference language has that this one lacks. Two
 * languages are equal when their ids match.
 */
package com.melvenex.canteen.language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <h1>用于多语言界面</h1>
 *
 */
public abstract class Language {
    private Map<String, String> textMap = new HashMap<>();

    /**
     * 找出当前语言缺少的翻译
     *
     * @param source 参照语言
     * @return 缺少的文本，内容对应键为[0]，中文为[1]
     */
    public List<String[]> getMissingTranslations(Language source) {
        // Two instances with the same id count as equal, so comparing a language with itself or a
        // same-id copy yields an empty list.
        if (source == null || source.equals(this)) return new ArrayList<>();
        List<String[]> missingTexts = new ArrayList<>();
        for (Map.Entry<String, String> entry : source.textMap.entrySet()) {
            if (!this.textMap.containsKey(entry.getKey()))
                missingTexts.add(new String[]{entry.getKey(), entry.getValue()});
        }
        return missingTexts;
    }

    protected void addText(String key, String text) {
        if (key == null || text == null) return;
        textMap.put(key, text);
    }

    public String getText(String key) {
        if (key == null) return "";
        // A key with no entry is returned unchanged, so getText("menu.title") gives "menu.title"
        // until it is translated; a null key gives "".
        return textMap.containsKey(key) ? textMap.get(key) : key;
    }

    public abstract String getId();

    public abstract String getName();

    public Map<String, String> getTranslations() {
        return Collections.unmodifiableMap(textMap);
    }

    @Deprecated
    public String getServerKey() {
        return getId();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Language)) return false;
        Language another = (Language) obj;
        // A null id on either side makes the languages unequal, even when obj is this same object.
        if (getId() == null || another.getId() == null) return false;
        else return getId().contentEquals(another.getId());
    }

    /**
     * Null keys or texts are skipped, and existing keys are overwritten by the new text.
     */
    void updateTexts(Map<String, String> texts) {
        if (texts == null) return;
        for (Map.Entry<String, String> entry : texts.entrySet()) {
            String key = entry.getKey();
            String text = entry.getValue();
            if (key == null || text == null) continue;
            textMap.put(key, text);
        }
    }
}
