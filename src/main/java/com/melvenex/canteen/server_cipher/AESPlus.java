/*
 * Static AES helpers for text. The no-key methods build the key from KEY and the IV from IV on
 * each call, then delegate to one shared AesCipher. The keyed overloads pass the key string
 * straight to that cipher.
 */
package com.melvenex.canteen.server_cipher;

import com.melvenex.canteen.cipher.AesCipher;
import com.melvenex.canteen.security_random_provider.AndroidSecurityRandomProvider;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESPlus {
    private static AesCipher cipher;

    /**
     * Returns null if any step throws, after printing the stack trace.
     */
    public static String encrypt(String text) {
        try {
            return getCipher().encrypt(getSecretKeySpec(), getIvParameterSpec(), text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * On any failure the input text comes back unchanged, so callers cannot tell failure from
     * plaintext by the result alone.
     */
    public static String decrypt(String text) {
        try {
            return getCipher().decrypt(getSecretKeySpec(), getIvParameterSpec(), text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    /**
     * Unlike the one-argument versions, these overloads catch nothing, so cipher exceptions reach
     * the caller.
     */
    public static String decrypt(String text, String key) {
        return getCipher().decrypt(key, text);
    }

    public static String encrypt(String text, String key) {
        return getCipher().encrypt(key, text);
    }

    /**
     * Created on first use with the SDK-appropriate random provider, then reused for every later
     * call.
     */
    private static AesCipher getCipher() {
        if (cipher == null) {
            cipher = new AesCipher(new AndroidSecurityRandomProvider().provide());
        }

        return cipher;
    }

    private static IvParameterSpec getIvParameterSpec() throws Exception {
        return new IvParameterSpec(IV.getBytes());
    }

    private static SecretKeySpec getSecretKeySpec() {
        String temp = transKey(KEY);
        byte[] key = temp.getBytes();
        byte[] byteKey = new byte[16];

        // 取转换后密钥的前 16 个字节,不足部分为 0
        for (int i = 0; i < key.length && i < byteKey.length; ++i) {
            byteKey[i] = key[i];
        }

        return new SecretKeySpec(byteKey, "AES");
    }

    /**
     * Appends the decimal value of the second character plus i, once for each index up to length
     * minus one. For example, "ab" gives one pass: 'b' is 98, so the result is "98".
     */
    private static String transKey(String key) {
        if (null == key) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < key.length() - 1; ++i) {
            int m = key.charAt(1) + i;
            builder.append(m);
        }

        return builder.toString();
    }

    public final static String KEY = "YOUR_AES_KEY_PLACEHOLDER_32CHARS";
    public final static String IV = "ajdiaisdioajiods";
}
