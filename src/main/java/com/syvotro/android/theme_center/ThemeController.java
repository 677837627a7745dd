/*
 * Contract shared by ThemeCenter and the no-op StubThemeController. It covers binding views to
 * theme attributes by name, registering and switching themes, observing switches, and managing
 * named font sizes grouped into selectable levels. ThemeCenter keeps the bindings and applies them
 * again on changes, while the stub ignores them.
 */
package com.syvotro.android.theme_center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public interface ThemeController {
    void setTextColor(TextView view, String attrName);

    void setTextColorResource(TextView view, String attrName);

    void setTextColorStateList(TextView view, String attrName);

    void setHintTextColor(TextView view, String attrName);

    void setHintTextColorResource(TextView view, String attrName);

    void setBackgroundColor(View view, String attrName);

    void setBackgroundColorResource(View view, String attrName);

    void setBackgroundDrawable(View view, String attrName);

    void setImageResource(ImageView view, String attrName);

    void changeTheme(String theme);

    Theme getCurrentTheme();

    void addThemeObserver(ThemeChangeObserver observer);

    void removeThemeObserver(ThemeChangeObserver observer);

    void addTheme(Theme theme);

    Theme removeTheme(String theme);

    void addFontSize(String name, String level, int size);

    void setFontSize(TextView view, String attrName);

    String getFontLevel();

    List<String> getFontLevels();

    void setFontLevel(String fontLevel);
}
