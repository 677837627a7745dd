/*
 * Builds SecureRandom instances from the security provider registered under the name "Crypto".
 */
package com.melvenex.canteen.security_random_provider;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

public class JellyBeanMr1Provider implements SecureRandomProvider {

    private static final String PROVIDER = "Crypto";

    @Override
    public SecureRandom provideSecureRandom(String algorithm) throws NoSuchProviderException, NoSuchAlgorithmException {
        // Throws NoSuchProviderException when no provider with that name is registered, and
        // NoSuchAlgorithmException when the provider lacks the algorithm.
        return SecureRandom.getInstance(algorithm, PROVIDER);
    }
}
