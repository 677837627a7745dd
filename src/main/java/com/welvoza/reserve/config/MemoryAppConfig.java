/*
 * Keeps the authorization flag only in a field, which starts false and is lost with the object.
 */
package com.welvoza.reserve.config;

public class MemoryAppConfig implements AppConfig {
    private boolean isAuth;

    @Override
    public boolean isAuthPrivacyPolicy() {
        return isAuth;
    }

    @Override
    public void authPrivacyPolicy(boolean isAuth) {
        this.isAuth = isAuth;
    }
}
