/*
 * ThemeController that does nothing. Every setter and every theme or font operation is a no-op;
 * getCurrentTheme and removeTheme return null, getFontLevel returns an empty string and
 * getFontLevels returns a new empty list. It lets callers hold a ThemeController without
 * registering any views or themes.
 */
package com.syvotro.android.theme_center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StubThemeController implements ThemeController {
    @Override
    public void setTextColor(TextView view, String id) {

    }

    @Override
    public void setTextColorResource(TextView view, String id) {

    }

    @Override
    public void setTextColorStateList(TextView view, String id) {

    }

    @Override
    public void setHintTextColor(TextView view, String id) {

    }

    @Override
    public void setHintTextColorResource(TextView view, String id) {

    }

    @Override
    public void setBackgroundColor(View view, String id) {

    }

    @Override
    public void setBackgroundColorResource(View view, String id) {

    }

    @Override
    public void setBackgroundDrawable(View view, String id) {

    }

    @Override
    public void setImageResource(ImageView view, String id) {

    }

    @Override
    public void changeTheme(String themeId) {

    }

    @Override
    public Theme getCurrentTheme() {
        return null;
    }

    @Override
    public void addThemeObserver(ThemeChangeObserver observer) {

    }

    @Override
    public void removeThemeObserver(ThemeChangeObserver observer) {

    }

    @Override
    public void addTheme(Theme theme) {

    }

    @Override
    public Theme removeTheme(String theme) {
        return null;
    }

    @Override
    public void addFontSize(String name, String level, int size) {

    }

    @Override
    public void setFontSize(TextView view, String name) {

    }

    @Override
    public String getFontLevel() {
        // Matches what FontSizeRepository reports before any level is stored.
        return "";
    }

    @Override
    public List<String> getFontLevels() {
        // Returns a fresh mutable list on each call, while ThemeCenter returns an unmodifiable
        // one.
        return new ArrayList<>();
    }

    @Override
    public void setFontLevel(String fontLevel) {

    }
}
