package com.melvenex.canteen.security_random_provider;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 为了兼容 Java 设备(包括运行在 Java 上面的 Android 设备)。
 */
public class JavaAndLessThanJellyBeanMr1Provider implements SecureRandomProvider {

    @Override
    public SecureRandom provideSecureRandom(String algorithm) throws NoSuchAlgorithmException {
        // 为了兼容 Java 设备(包括运行在 Java 上面的 Android 设备)
        return SecureRandom.getInstance(algorithm);
    }
}
