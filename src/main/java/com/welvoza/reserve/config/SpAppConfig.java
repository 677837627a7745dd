/*
 * Lazily created singleton that keeps the authorization flag in a MemoryAppConfig and mirrors each
 * write into private SharedPreferences. init must run first, because both accessors use fields
 * that only init sets. It loads the stored value into memory, defaulting to false when nothing is
 * stored.
 */
package com.welvoza.reserve.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SpAppConfig implements AppConfig {
    private static final String KEY_IS_AUTH = "app_config_is_auth";
    private static SpAppConfig instance;
    private MemoryAppConfig memoryAppConfig;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor edit;

    protected static SpAppConfig getInstance() {
        if (instance == null) {
            instance = new SpAppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        final String SP_PREFERENCE_NAME = "app_config";
        memoryAppConfig = new MemoryAppConfig();
        sharedPreferences = context.getSharedPreferences(SP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();
        boolean isAuth = sharedPreferences.getBoolean(KEY_IS_AUTH, false);
        memoryAppConfig.authPrivacyPolicy(isAuth);
    }

    @Override
    public boolean isAuthPrivacyPolicy() {
        return memoryAppConfig.isAuthPrivacyPolicy();
    }

    @Override
    public void authPrivacyPolicy(boolean isAuth) {
        // Memory is updated first so reads see the new value at once, while apply writes to
        // storage asynchronously.
        memoryAppConfig.authPrivacyPolicy(isAuth);
        edit.putBoolean(KEY_IS_AUTH, isAuth);
        edit.apply();
    }
}
