/*
 * Serves the base URL from a MemoryBaseUrlConfig copy and also writes each change to the private
 * "url_config" preferences file. The constructor loads the saved value once. After that, getUrl
 * reads only the memory copy. setUrl and copyFrom update both copies.
 */
package com.welvoza.reserve.base_url_config;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceBaseUrlConfig implements BaseUrlConfig {
    private static final String KEY_URL = "url";
    private MemoryBaseUrlConfig memoryBaseUrlConfig;
    private SharedPreferences sharedPreferences;

    public SharedPreferenceBaseUrlConfig(Context context, String defaultUrl) {
        sharedPreferences = context.getSharedPreferences("url_config", Context.MODE_PRIVATE);
        memoryBaseUrlConfig = new MemoryBaseUrlConfig();
        // An empty string is the fallback when nothing is saved, so no saved value and a saved
        // empty value are handled the same way.
        String url = sharedPreferences.getString(KEY_URL, "");
        // For example, on first launch nothing has been saved, so defaultUrl is used until setUrl
        // is called.
        if (url.length() > 0) {
            memoryBaseUrlConfig.setUrl(url);
        } else {
            memoryBaseUrlConfig.setUrl(defaultUrl);
        }
    }

    @Override
    public String getUrl() {
        return memoryBaseUrlConfig.getUrl();
    }

    @Override
    public void setUrl(String url) {
        memoryBaseUrlConfig.setUrl(url);
        // apply() saves in the background. Because the memory copy was updated first, getUrl
        // already returns the new value.
        sharedPreferences.edit().putString(KEY_URL, url).apply();
    }

    @Override
    public void copyFrom(BaseUrlConfig baseUrlConfig) {
        setUrl(baseUrlConfig.getUrl());
    }
}
