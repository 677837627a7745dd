/*
 * Keeps the added languages by id, tracks the current one, and pushes its text to bound TextViews
 * and change listeners. setText and setHint (through addTextObserver and addHintObserver) apply
 * the text at once and remember the view and key. addLanguage, changeLanguage and update of the
 * current language then re-apply every remembered view and call each live LanguageChangeObserver.
 * Views and listeners are held through WeakReference, so collected ones are skipped, but their
 * entries stay in the lists. At least one language must be added before any text is resolved.
 */
package com.melvenex.canteen.language;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <h1>多语言界面调度中心</h1>
 * 这个类只是语言映射实现类，请不要直接使用这个类，使用{@link Languages}或者{@link LanguageController}接口。
 */
public class LanguageCenter implements LanguageController {
    private String currentLangId;
    private WeakReference<Context> contextReference;

    /**
     * Text bindings: each entry pairs a key with a weakly held view, and is re-applied with
     * setText on every refresh.
     */
    private List<ViewObserver<TextView>> textObservers = new ArrayList<>();
    /**
     * Hint bindings, the same as textObservers but re-applied with setHint.
     */
    private List<ViewObserver<TextView>> hintObservers = new ArrayList<>();
    /**
     * Listeners are held weakly, so registering one does not keep it alive; cleared references
     * remain in the list and are skipped.
     */
    private List<WeakReference<LanguageChangeObserver>> observers = new ArrayList<>();

    /**
     * LinkedHashMap keeps the order of addition, so getLanguages returns the languages in the
     * order they were added.
     */
    private Map<String, Language> languages = new LinkedHashMap<>();


    public LanguageCenter(Context context) {
        this.contextReference = new WeakReference<>(context);
    }

    @Override
    public void addLanguage(Language language) {
        if (language == null || language.getId() == null) return;
        // A duplicate id throws rather than replacing the registered language.
        if (languages.containsKey(language.getId()))
            throw new IllegalArgumentException("已添加此语言:" + language.getName() + "," + language.getId());

        languages.put(language.getId(), language);

        // The first language added becomes current; later additions leave the current one
        // unchanged but still refresh every view and listener.
        if (languages.size() == 1) this.currentLangId = language.getId();
        notifyTextObservers();
        notifyHintObservers();
        notifyObservers();
    }

    /**
     * 此方法请使用{@link #changeLanguage(String)}
     *
     * @param language 语言
     */
    @Deprecated
    public void changeLanguage(Language language) {
        if (language != null) changeLanguage(language.getId());
    }

    private void notifyTextObservers() {
        for (ViewObserver<TextView> observer : textObservers) {
            TextView target = observer.view.get();
            if (target != null) {
                setTextForView(target, observer.key);
            }
        }
    }

    private void notifyHintObservers() {
        for (ViewObserver<TextView> observer : hintObservers) {
            TextView target = observer.view.get();
            if (target != null) {
                setHintForView(target, observer.key);
            }
        }
    }

    private void notifyObservers() {
        for (WeakReference<LanguageChangeObserver> observerReference : observers) {
            LanguageChangeObserver observer = observerReference.get();
            if (observer != null) {
                observer.onLanguageChanged(getLanguage());
            }
        }
    }

    public synchronized void addLanguageObserver(LanguageChangeObserver observer) {
        this.observers.add(new WeakReference<>(observer));
    }

    public synchronized void removeLanguageObserver(LanguageChangeObserver observer) {
        int index = getPositionOfObserver(observer);
        // Removes only the first entry whose live referent equals observer.
        if (index >= 0) observers.remove(index);
    }

    private int getPositionOfObserver(LanguageChangeObserver observer) {
        for (int i = 0; i < observers.size(); i++) {
            LanguageChangeObserver o = observers.get(i).get();
            if (o == null) continue;
            if (o.equals(observer)) return i;
        }
        return -1;
    }

    /**
     * The text is set right away, then the binding is stored; binding the same view twice stores
     * two entries, both re-applied on each change.
     */
    public void addTextObserver(String key, TextView view) {
        if (key == null || view == null) return;
        setTextForView(view, key);
        textObservers.add(new ViewObserver<>(key, view));
    }

    public void removeTextObserver(TextView view) {
        if (view == null) return;
        ViewObserver<TextView> observer = findObserver(view, textObservers);
        // Removes only the first binding found for this view.
        if (observer != null) textObservers.remove(observer);
    }

    public void addHintObserver(String key, TextView view) {
        if (key == null || view == null) return;
        setHintForView(view, key);
        hintObservers.add(new ViewObserver<>(key, view));
    }

    public void removeHintObserver(TextView view) {
        if (view == null) return;
        ViewObserver<TextView> observer = findObserver(view, hintObservers);
        if (observer != null) hintObservers.remove(observer);
    }

    private void setTextForView(TextView view, String key) {
        view.setText(getText(key));
    }

    private void setHintForView(TextView view, String key) {
        view.setHint(getText(key));
    }

    /**
     * Matches with equals on the live view; entries whose view was collected are skipped.
     */
    private <T extends View> ViewObserver<T> findObserver(View target, List<ViewObserver<T>> observers) {
        for (ViewObserver<T> observer : observers) {
            T view = observer.view.get();
            if (view == null) continue;
            if (view.equals(target)) return observer;
        }
        return null;
    }

    public List<Language> getLanguages() {
        return new ArrayList<>(languages.values());
    }

    public Language getLanguage(String id) {
        return languages.get(id);
    }

    public String getText(String key) {
        // Before any language is added, currentLangId is null, getLanguage() returns null and this
        // throws NullPointerException.
        return getLanguage().getText(key);
    }

    public Language getLanguage() {
        return languages.get(currentLangId);
    }

    public void update(Language language, Map<String, String> texts) {
        // The registered instance is found by id, so the argument only needs a matching id; an id
        // that was never added is ignored.
        Language target = getLanguage(language.getId());
        if (target == null) return;
        target.updateTexts(texts);

        // Views are refreshed only when the updated language is current; texts merged into another
        // language appear when changeLanguage later switches to it.
        if (getLanguage() != null && language.equals(getLanguage())) {
            notifyTextObservers();
            notifyHintObservers();
            notifyObservers();
        }
    }

    @Override
    public void setText(TextView textView, String key) {
        addTextObserver(key, textView);
    }

    @Override
    public void setHint(TextView textView, String key) {
        addHintObserver(key, textView);
    }

    @Override
    public void changeLanguage(String id) {
        if (id == null) return;
        // An unknown id is ignored and the current language stays.
        if (languages.containsKey(id)) {
            this.currentLangId = id;
            notifyTextObservers();
            notifyHintObservers();
            notifyObservers();
        }
    }
}
