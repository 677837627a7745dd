/*
 * Implements the string and byte cipher contract with AES in CBC mode with PKCS5 padding. Each
 * key, string or bytes, seeds a SHA1PRNG from the provider, which drives a 128-bit AES key
 * generator. The IV is always block-size zero bytes. String methods wrap the byte methods in
 * Base64. All calls share one cipher instance, which each call re-initializes before doFinal.
 */
package com.melvenex.canteen.cipher;

import com.melvenex.canteen.security_random_provider.SecureRandomProvider;

import java.security.SecureRandom;

import javax.crypto.NullCipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher implements Cipher {
    private static final String HEX = "0123456789ABCDEF";
    private static final String AES = "AES";
    private static final String SHA1PRNG = "SHA1PRNG";
    private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";
    /**
     * Created once in the constructor; a NullCipher replaces it if AES/CBC/PKCS5Padding is
     * unavailable.
     */
    protected javax.crypto.Cipher cipher;
    private SecureRandomProvider secureRandomProvider;

    public AesCipher(SecureRandomProvider secureRandomProvider) {
        this.secureRandomProvider = secureRandomProvider;
        this.cipher = createCipher();
    }

    @Override
    public String encrypt(String key, String val) {
        return encrypt(getSecretKeySpec(key), getIvParameterSpec(), val);
    }

    @Override
    public String decrypt(String key, String val) {
        return decrypt(getSecretKeySpec(key), getIvParameterSpec(), val);
    }

    @Override
    public byte[] encrypt(byte[] key, byte[] src) {
        return encrypt(getSecretKeySpec(key), getIvParameterSpec(), src);
    }

    @Override
    public byte[] decrypt(byte[] key, byte[] val) {
        return decrypt(getSecretKeySpec(key), getIvParameterSpec(), val);
    }

    /**
     * Empty input or a null key or IV returns the input; a failure returns null. The plaintext is
     * encoded with the platform default charset.
     */
    public String encrypt(SecretKeySpec keySpec, IvParameterSpec ivParameterSpec, String val) {
        if (isEmpty(val) || keySpec == null || ivParameterSpec == null) {
            return val;
        }
        try {
            return Base64Encoder.encode(encrypt(keySpec, ivParameterSpec, val.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] encrypt(SecretKeySpec keySpec, IvParameterSpec ivParameterSpec , byte[] src) {
        if (isEmpty(src) || keySpec == null || ivParameterSpec == null) {
            return src;
        }
        try {
            // Init must come right before doFinal, because the shared cipher keeps the mode of
            // whichever call set it last.
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike encryption, a Base64 or cipher failure here returns the input string unchanged, not
     * null.
     */
    public String decrypt(SecretKeySpec keySpec, IvParameterSpec ivParameterSpec, String val) {
        if (isEmpty(val) || keySpec == null || ivParameterSpec == null) {
            return val;
        }
        try {
            // Decoded with the platform default charset, matching the getBytes call in the string
            // encrypt.
            return new String(decrypt(keySpec, ivParameterSpec, Base64Decoder.decodeToBytes(val)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public byte[] decrypt(SecretKeySpec keySpec, IvParameterSpec ivParameterSpec, byte[] val) {
        if (isEmpty(val) || keySpec == null || ivParameterSpec == null) {
            return val;
        }
        try {
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            return cipher.doFinal(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    @Override
    public String generateKey() {
        try {
            byte[] keyByte = new byte[16];
            // 16 random bytes, rendered as 32 uppercase hex characters; null if the provider
            // throws.
            SecureRandom secureRandom = secureRandomProvider.provideSecureRandom(SHA1PRNG);
            secureRandom.nextBytes(keyByte);
            return toHex(keyByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected javax.crypto.Cipher createCipher() {
        try {
            return javax.crypto.Cipher.getInstance(CBC_PKCS5_PADDING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A NullCipher passes data through unchanged, so encrypt and decrypt then return their
        // input.
        return new NullCipher();
    }

    private SecretKeySpec getSecretKeySpec(String key) {
        return getSecretKeySpec(key.getBytes());
    }

    private SecretKeySpec getSecretKeySpec(byte[] key) {
        try {
            // A null result here makes the public methods return their input, through the null key
            // check.
            byte[] subKey = getRawKey(key);
            return new SecretKeySpec(subKey, AES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private IvParameterSpec getIvParameterSpec() {
        // The same zero IV on both sides lets decrypt undo encrypt without storing an IV.
        return new IvParameterSpec(new byte[cipher.getBlockSize()]);
    }

    private boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    private boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private byte[] getRawKey(byte[] seed) throws Exception {
        javax.crypto.KeyGenerator kgen = javax.crypto.KeyGenerator.getInstance(AES);
        SecureRandom sr = secureRandomProvider.provideSecureRandom(SHA1PRNG);
        // Seeding before any output is read is what lets the same key text yield the same AES key
        // for both directions, provided the supplied SecureRandom's output follows this seed.
        sr.setSeed(seed);
        kgen.init(128, sr);
        javax.crypto.SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    private String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private void appendHex(StringBuffer sb, byte b) {
        // The masks undo sign extension: byte -91 gives (-6 & 0x0f)=10 and 5, producing "A5".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
