/*
 * LanguageController that does no translation: setText writes the given string unchanged, and
 * setHint, changeLanguage and addLanguage do nothing.
 */
package com.melvenex.canteen.language;

import android.widget.TextView;

/**
 * <h1>无操作语言设置对象</h1>
 */
public class StubLanguageSetter implements LanguageController {
    @Override
    public void setText(TextView view, String text) {
        view.setText(text);
    }

    @Override
    public void setHint(TextView view, String hint) {
    }

    @Override
    public void changeLanguage(String id) {
    }

    @Override
    public void addLanguage(Language language) {
    }
}
