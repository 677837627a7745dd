package com.melvenex.canteen.language;

import android.widget.TextView;

/**
 * <h1>多语言设置接口</h1>
 */
public interface LanguageController {
    /**
     * 把text设置为key的文本内容。
     *
     * @param text 目标TextView
     * @param key  键名
     */
    void setText(TextView text, String key);

    /**
     * 把text设置为key的提示内容。
     *
     * @param text 目标TextView
     * @param key  键名
     */
    void setHint(TextView text, String key);

    /**
     * 改变语言，通知所有观察者
     */
    void changeLanguage(String id);

    /**
     * 添加语言到当前语言映射表
     * @param language 附加语言
     */
    void addLanguage(Language language);
}
