package com.melvenex.canteen.security_random_provider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * The "Crypto" provider that Android dropped in N. Its SHA1PRNG, seeded before first use, gives the
 * same bytes for the same seed, which the ciphers rely on to derive a key from a password.
 */
public class CryptoProvider extends Provider {

    public CryptoProvider() {
        super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
        put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
        put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
    }

    /**
     * state = SHA-1(seed); every block of output is SHA-1(state), after which state becomes
     * state + output + 1 (mod 2^160).
     */
    public static final class Sha1Prng extends SecureRandomSpi {
        private static final int DIGEST_SIZE = 20;
        private final MessageDigest digest;
        private byte[] state;
        private byte[] block = new byte[0];
        private int blockIndex;

        public Sha1Prng() throws NoSuchAlgorithmException {
            digest = MessageDigest.getInstance("SHA-1");
        }

        @Override
        protected synchronized void engineSetSeed(byte[] seed) {
            if (state != null) {
                digest.update(state);
            }
            state = digest.digest(seed);
            blockIndex = block.length;
        }

        @Override
        protected synchronized void engineNextBytes(byte[] bytes) {
            if (state == null) {
                engineSetSeed(new SecureRandom().generateSeed(DIGEST_SIZE));
            }
            for (int i = 0; i < bytes.length; i++) {
                if (blockIndex >= block.length) {
                    block = digest.digest(state);
                    blockIndex = 0;
                    int carry = 1;
                    for (int j = state.length - 1; j >= 0; j--) {
                        int sum = (state[j] & 0xff) + (block[j] & 0xff) + carry;
                        state[j] = (byte) sum;
                        carry = sum >> 8;
                    }
                }
                bytes[i] = block[blockIndex++];
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            return new SecureRandom().generateSeed(numBytes);
        }
    }
}
