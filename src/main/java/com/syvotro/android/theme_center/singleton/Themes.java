/*
 * Process-wide entry point that forwards every theme, color, image and font call to one
 * ThemeController. Until init runs, calls go to a StubThemeController. After init, they go to a
 * ThemeCenter built from the given context. Callers reach it through getInstance and should call
 * init before setting views or adding themes. Otherwise that work goes to the stub and stays
 * there.
 */
package com.syvotro.android.theme_center.singleton;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.theme_center.StubThemeController;
import com.syvotro.android.theme_center.Theme;
import com.syvotro.android.theme_center.ThemeCenter;
import com.syvotro.android.theme_center.ThemeChangeObserver;
import com.syvotro.android.theme_center.ThemeController;

import java.util.List;

public class Themes implements ThemeController {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private static final Themes ourInstance = new Themes();

    /**
     * The only state this class holds; each public method is a plain pass-through to it.
     */
    private ThemeController themeController = new StubThemeController();

    public static Themes getInstance() {
        return ourInstance;
    }

    private Themes() {
    }

    /**
     * Each call replaces the controller with a fresh ThemeCenter. Themes, font sizes and observers
     * added to the previous controller are not carried over by this class, so they have to be
     * added again after init.
     */
    public void init(Context context) {
        this.themeController = new ThemeCenter(context);
    }

    @Override
    public void setTextColor(TextView textView, String attrValueId) {
        themeController.setTextColor(textView, attrValueId);
    }

    @Override
    public void setTextColorResource(TextView view, String attrValueId) {
        themeController.setTextColorResource(view, attrValueId);
    }

    @Override
    public void setTextColorStateList(TextView view, String attrValueId) {
        themeController.setTextColorStateList(view, attrValueId);
    }

    @Override
    public void setHintTextColor(TextView view, String attrValueId) {
        themeController.setHintTextColor(view, attrValueId);
    }

    @Override
    public void setHintTextColorResource(TextView view, String attrValueId) {
        themeController.setHintTextColorResource(view, attrValueId);
    }

    @Override
    public void setBackgroundColor(View view, String key) {
        themeController.setBackgroundColor(view, key);
    }

    @Override
    public void setBackgroundColorResource(View view, String attrValueId) {
        themeController.setBackgroundColorResource(view, attrValueId);
    }

    @Override
    public void setBackgroundDrawable(View view, String attrValueId) {
        themeController.setBackgroundDrawable(view, attrValueId);
    }

    @Override
    public void setImageResource(ImageView imageView, String valueId) {
        themeController.setImageResource(imageView, valueId);
    }

    @Override
    public void changeTheme(String themeId) {
        themeController.changeTheme(themeId);
    }

    @Override
    public Theme getCurrentTheme() {
        return themeController.getCurrentTheme();
    }

    @Override
    public void addThemeObserver(ThemeChangeObserver observer) {
        themeController.addThemeObserver(observer);
    }

    @Override
    public void removeThemeObserver(ThemeChangeObserver observer) {
        themeController.removeThemeObserver(observer);
    }

    @Override
    public void addTheme(Theme theme) {
        themeController.addTheme(theme);
    }

    @Override
    public Theme removeTheme(String themeId) {
        return themeController.removeTheme(themeId);
    }

    /**
     * Arguments are passed through in the same order: attrValueId, then fontLevel, then value.
     */
    @Override
    public void addFontSize(String attrValueId, String fontLevel, int value) {
        themeController.addFontSize(attrValueId, fontLevel, value);
    }

    @Override
    public void setFontSize(TextView textView, String attrValueId) {
        themeController.setFontSize(textView, attrValueId);
    }

    @Override
    public String getFontLevel() {
        return themeController.getFontLevel();
    }

    @Override
    public List<String> getFontLevels() {
        return themeController.getFontLevels();
    }

    @Override
    public void setFontLevel(String fontLevel) {
        themeController.setFontLevel(fontLevel);
    }
}
