/*
 * Chooses which SecureRandomProvider to hand out by the running Android SDK level. The checks run
 * newest first, so a Nougat or later device gets NougatProvider even though it also passes the
 * Jelly Bean MR1 check.
 */
package com.melvenex.canteen.security_random_provider;

import android.os.Build;

public class AndroidSecurityRandomProvider implements SecureRandomProviderProvider {


    private boolean isOsLargerThanOrEqualToNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    private boolean isOsLargerThanOrEqualToJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @Override
    public SecureRandomProvider provide() {
        if (isOsLargerThanOrEqualToNougat()) {
            return new NougatProvider();
        }
        if (isOsLargerThanOrEqualToJellyBeanMr1()) {
            return new JellyBeanMr1Provider();
        }
        // Devices below Jelly Bean MR1 fall through to plain SecureRandom.getInstance with the
        // platform's default provider choice.
        return new JavaAndLessThanJellyBeanMr1Provider();
    }
}
