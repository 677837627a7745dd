package com.melvenex.canteen.cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.melvenex.canteen.security_random_provider.AndroidSecurityRandomProvider;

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

        assertNotEquals(plain, encrypted);
        assertEquals(plain, decrypted);
    }
}
