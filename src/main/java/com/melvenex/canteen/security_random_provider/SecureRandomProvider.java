package com.melvenex.canteen.security_random_provider;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

/**
 * 为了屏蔽不同 Android 系统版本对于 SecureRandom 的问题。
 * 增加这个类,供 Cipher 或其他需要相同功能的组件使用。
 */
public interface SecureRandomProvider {

    SecureRandom provideSecureRandom(String algorithm) throws NoSuchProviderException, NoSuchAlgorithmException;
}
