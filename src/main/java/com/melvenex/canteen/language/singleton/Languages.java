/*
 * Single shared LanguageController that forwards each call to a delegate. Until init runs, the
 * delegate is a StubLanguageSetter, so setText shows the key itself and the other calls do
 * nothing. init swaps in a new LanguageCenter. Languages must be added after init and before
 * setText.
 */
package com.melvenex.canteen.language.singleton;

import android.content.Context;
import android.widget.TextView;

import com.melvenex.canteen.language.Language;
import com.melvenex.canteen.language.LanguageCenter;
import com.melvenex.canteen.language.LanguageController;
import com.melvenex.canteen.language.StubLanguageSetter;

/**
 * <h1>语言设置对象单例</h1>
 */

public class Languages implements LanguageController{
    private LanguageController languageCenter = new StubLanguageSetter();

    private static final Languages ourInstance = new Languages();

    public static Languages getInstance() {
        return ourInstance;
    }

    private Languages() {
    }

    public void init(Context context) {
        // Each call builds a fresh center, so languages and bindings registered before are no
        // longer reached.
        this.languageCenter =new LanguageCenter(context);
    }

    @Override
    public void setText(TextView textView, String key) {
        languageCenter.setText(textView, key);
    }

    @Override
    public void setHint(TextView textView, String key) {
        languageCenter.setHint(textView, key);
    }

    @Override
    public void changeLanguage(String id) {
        languageCenter.changeLanguage(id);
    }

    @Override
    public void addLanguage(Language language) {
        languageCenter.addLanguage(language);
    }
}
