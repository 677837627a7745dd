/*
 * Builds SecureRandom instances from a new CryptoProvider object passed in directly rather than
 * looked up by name.
 */
package com.melvenex.canteen.security_random_provider;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class NougatProvider implements SecureRandomProvider {

    @Override
    public SecureRandom provideSecureRandom(String algorithm) throws NoSuchAlgorithmException {
        return SecureRandom.getInstance(algorithm, new CryptoProvider());
    }
}
