package com.melvenex.canteen.security_random_provider;

/**
 * 为了屏蔽不同 Android、Java 系统版本对于 SecureRandom 的问题。
 * 增加这个类，用来根据系统版本提供正确的 Secure Random Provider。
 */
public interface SecureRandomProviderProvider {

    SecureRandomProvider provide();
}
