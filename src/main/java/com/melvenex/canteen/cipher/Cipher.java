/*
 * Contract for symmetric encryption of strings or bytes with a key per call, plus key creation.
 */
package com.melvenex.canteen.cipher;

public interface Cipher {
    String encrypt(String key, String val);

    String decrypt(String key, String val);

    byte[] encrypt(byte[] key, byte[] val);

    byte[] decrypt(byte[] key, byte[] val);

    String generateKey();
}
