/*
 * Callback LanguageCenter invokes with its current language whenever it refreshes bound views.
 */
package com.melvenex.canteen.language;

/**
 * <h1>多语言更改观察器</h1>
 */
public interface LanguageChangeObserver {
    void onLanguageChanged(Language language);
}
