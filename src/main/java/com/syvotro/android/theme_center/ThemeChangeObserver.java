/*
 * Listener that ThemeCenter calls with the new current theme after each theme switch.
 */
package com.syvotro.android.theme_center;

public interface ThemeChangeObserver {
    void themeChanged(Theme newTheme);
}
