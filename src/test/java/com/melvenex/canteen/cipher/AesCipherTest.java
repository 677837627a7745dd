/*
 * Round-trip tests for AesCipher with a password, and for its agreement with AESPlus under the
 * same key. Each call builds a new cipher around a freshly provided random source, so decryption
 * cannot lean on state kept by the instance that encrypted.
 */
package com.melvenex.canteen.cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.melvenex.canteen.security_random_provider.AndroidSecurityRandomProvider;
import com.melvenex.canteen.server_cipher.AESPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void textEncryptedWithAPasswordDecryptsBack() {
        String plain = "{\"cardNo\":\"6222 0000 1234\",\"name\":\"王五\"}";

        String encrypted = new AesCipher(new AndroidSecurityRandomProvider().provide()).encrypt("oss-key", plain);
        String decrypted = new AesCipher(new AndroidSecurityRandomProvider().provide()).decrypt("oss-key", encrypted);

        // The ciphertext must differ from the input, yet a separate instance given the same
        // password must restore it exactly.
        assertNotEquals(plain, encrypted);
        assertEquals(plain, decrypted);
    }

    @Test
    public void aesPlusWithTheCallersKeyRoundTrips() {
        String plain = "{\"cardNo\":\"6222 0000 5678\"}";

        String encrypted = AESPlus.encrypt(plain, "card-key");

        // AESPlus output decrypts with AesCipher as well as with AESPlus itself.
        assertEquals(plain, new AesCipher(new AndroidSecurityRandomProvider().provide()).decrypt("card-key", encrypted));
        assertEquals(plain, AESPlus.decrypt(encrypted, "card-key"));
    }
}
