/*
 * Theme controller that binds views to named theme attributes and applies them again when the
 * theme or font level changes. Each set method builds an attribute setter for the view, applies it
 * at once and stores it in a ViewRepository, whose update is called by changeTheme and
 * setFontLevel. Colors given as strings come from the current theme through valueGetter, resource
 * ids come through resourceGetter, and font sizes come from FontSizeRepository. Themes are
 * registered by id with addTheme, and observers are told after each real theme switch.
 */
package com.syvotro.android.theme_center;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.image_view.image_resource.ImageResource_Int_Int_Setter;
import com.syvotro.android.theme_center.view_attr_setter.text_view.hint_text_color.HintTextColor_Int_Int_Setter;
import com.syvotro.android.theme_center.view_attr_setter.text_view.hint_text_color.HintTextColor_Int_String_Setter;
import com.syvotro.android.theme_center.view_attr_setter.text_view.text_color.TextColor_ColorStateList_Int_Setter;
import com.syvotro.android.theme_center.view_attr_setter.text_view.text_color.TextColor_Int_Int_Setter;
import com.syvotro.android.theme_center.view_attr_setter.text_view.text_color.TextColor_Int_String_Setter;
import com.syvotro.android.theme_center.view_attr_setter.text_view.text_size.TextSize_Int_String_Setter;
import com.syvotro.android.theme_center.view_attr_setter.view.background_color.BackgroundColor_Int_Int_Setter;
import com.syvotro.android.theme_center.view_attr_setter.view.background_color.BackgroundColor_Int_String_Setter;
import com.syvotro.android.theme_center.view_attr_setter.view.background_drawable.BackgroundDrawable_Drawable_Int_Setter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeCenter implements ThemeController {


    /**
     * Receives every setter created here; its update is called after each theme or font level
     * change.
     */
    private ViewRepository views;

    /**
     * Weak so the controller does not keep the context alive; once the context is collected,
     * setters receive null.
     */
    private WeakReference<Context> contextReference;
    private FontSizeRepository fontSizeRepository;

    private AttrValueGetter<String> valueGetter;
    private AttrValueGetter<Integer> resourceGetter;

    private List<ThemeChangeObserver> themeObservers;

    private Map<String, Theme> themes;
    private String currentThemeId;

    public ThemeCenter(Context context) {
        this.contextReference = new WeakReference<>(context);
        this.views = new ViewRepository();
        // Both getters read getCurrentTheme at call time, so a setter's update sees whichever
        // theme is current then, not the one that was current at creation.
        this.valueGetter = new AttrValueGetter<String>() {
            @Override
            public String getValue(String attrId) {
                return getCurrentTheme().getValue(attrId);
            }
        };
        this.resourceGetter = new AttrValueGetter<Integer>() {
            @Override
            public Integer getValue(String attrId) {
                // A missing name falls back to 0 through Theme.getResource.
                return getCurrentTheme().getResource(attrId);
            }
        };

        this.fontSizeRepository = new FontSizeRepository(context);

        this.themeObservers = new ArrayList<>();
        this.themes = new HashMap<>();
    }

    @Override
    public void setTextColor(TextView view, String attrId) {
        // The setter runs once now so the view shows the current value immediately, and is then
        // kept for later updates; the other set methods follow the same pattern with their own
        // setter and getter.
        TextColor_Int_String_Setter setter = new TextColor_Int_String_Setter(getContext(), valueGetter, view, attrId);
        setter.update();
        this.views.put(view, setter);
    }

    @Override
    public void setTextColorResource(TextView view, String attrId) {
        // Resource variants use resourceGetter, so attrId names an entry in the theme's resource
        // map rather than a string value.
        TextColor_Int_Int_Setter setter = new TextColor_Int_Int_Setter(getContext(), resourceGetter, view, attrId);
        setter.update();
        this.views.put(view, setter);
    }

    @Override
    public void setTextColorStateList(TextView view, String attrId) {
        TextColor_ColorStateList_Int_Setter setter = new TextColor_ColorStateList_Int_Setter(getContext(), resourceGetter, view, attrId);
        setter.update();
        this.views.put(view, setter);
    }

    @Override
    public void setHintTextColor(TextView view, String attrId) {
        HintTextColor_Int_String_Setter setter = new HintTextColor_Int_String_Setter(getContext(), valueGetter, view, attrId);
        setter.update();
        this.views.put(view, setter);
    }

    @Override
    public void setHintTextColorResource(TextView view, String attrId) {
        HintTextColor_Int_Int_Setter setter = new HintTextColor_Int_Int_Setter(getContext(), resourceGetter, view, attrId);
        setter.update();
        this.views.put(view, setter);
    }

    @Override
    public void setBackgroundColor(View view, String attrId) {
        BackgroundColor_Int_String_Setter setter = new BackgroundColor_Int_String_Setter(getContext(), valueGetter, view, attrId);
        setter.update();
        this.views.put(view, setter);
    }

    @Override
    public void setBackgroundColorResource(View view, String attrId) {
        BackgroundColor_Int_Int_Setter setter = new BackgroundColor_Int_Int_Setter(getContext(), resourceGetter, view, attrId);
        setter.update();
        this.views.put(view, setter);
    }

    @Override
    public void setBackgroundDrawable(View view, String attrId) {
        BackgroundDrawable_Drawable_Int_Setter setter = new BackgroundDrawable_Drawable_Int_Setter(getContext(), resourceGetter, view, attrId);
        setter.update();
        this.views.put(view, setter);
    }

    @Override
    public void setImageResource(ImageView view, String attrId) {
        ImageResource_Int_Int_Setter setter = new ImageResource_Int_Int_Setter(getContext(), resourceGetter, view, attrId);
        setter.update();
        this.views.put(view, setter);
    }

    private Context getContext() {
        return contextReference.get();
    }

    @Override
    public void changeTheme(String newThemeId) {
        if (newThemeId != null) {
            // Selecting the current id again changes nothing and notifies no one; contentEquals
            // compares characters, so an equal but distinct string counts as the same id.
            if (this.currentThemeId == null || !newThemeId.contentEquals(this.currentThemeId)) {
                // No check is made that a theme with this id exists; getCurrentTheme returns null
                // for an id that was never added.
                this.currentThemeId = newThemeId;
                // Views are updated before observers run, so observers see views that already show
                // the new theme.
                this.views.update();
                notifyThemeObservers();
            }
        }
    }

    private void notifyThemeObservers() {
        for (ThemeChangeObserver observer : themeObservers) {
            // Observers are called in registration order, each with the same new theme.
            observer.themeChanged(getCurrentTheme());
        }
    }

    @Override
    public Theme getCurrentTheme() {
        return this.themes.get(this.currentThemeId);
    }

    @Override
    public void addThemeObserver(ThemeChangeObserver observer) {
        themeObservers.add(observer);
    }

    @Override
    public void removeThemeObserver(ThemeChangeObserver observer) {
        themeObservers.remove(observer);
    }

    @Override
    public void addTheme(Theme theme) {
        // A null theme or a theme with a null id is ignored without error; a duplicate id throws.
        if (theme != null && theme.getId() != null) {
            if (this.themes.containsKey(theme.getId())) {
                throw new IllegalArgumentException("Theme With ID \"" + theme.getId() + "\" Already Exist!");
            } else {
                this.themes.put(theme.getId(), theme);
                // The first theme added becomes current without updating views or observers; for
                // example, adding A and then B leaves A current until changeTheme is called with
                // B.
                if (this.themes.size() == 1) {
                    this.currentThemeId = theme.getId();
                }
            }
        }
    }

    @Override
    public Theme removeTheme(String themeId) {
        // Removal leaves currentThemeId unchanged.
        return this.themes.remove(themeId);
    }

    @Override
    public void addFontSize(String name, String level, int size) {
        this.fontSizeRepository.addFontSize(name, level, size);
    }

    @Override
    public void setFontSize(TextView textView, String name) {
        // The font repository is itself the value getter, so sizes come from the currently saved
        // font level.
        TextSize_Int_String_Setter setter = new TextSize_Int_String_Setter(getContext(), this.fontSizeRepository, textView, name);
        setter.update();
        this.views.put(textView, setter);
    }

    @Override
    public String getFontLevel() {
        return this.fontSizeRepository.getFontLevel();
    }

    @Override
    public List<String> getFontLevels() {
        return this.fontSizeRepository.getFontLevels();
    }

    @Override
    public void setFontLevel(String fontLevel) {
        this.fontSizeRepository.setFontLevel(fontLevel);
        // The level is saved before the views update, so the update reads sizes for the new level.
        this.views.update();
    }

    public List<Theme> getThemes() {
        // Returns a copy, so callers can change the list without affecting the registered themes;
        // the order follows the HashMap.
        return new ArrayList<>(this.themes.values());
    }

    public Theme getTheme(String themeId) {
        return themes.get(themeId);
    }
}
