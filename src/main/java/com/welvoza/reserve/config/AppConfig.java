/*
 * Privacy-policy authorization flag, where getInstance hands out the shared preferences-backed
 * implementation.
 */
package com.welvoza.reserve.config;

public interface AppConfig {
    boolean isAuthPrivacyPolicy();

    void authPrivacyPolicy(boolean isAuth);

    static SpAppConfig getInstance() {
        return SpAppConfig.getInstance();
    }
}
