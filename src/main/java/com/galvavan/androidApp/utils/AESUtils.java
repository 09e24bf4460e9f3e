package com.galvavan.androidApp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the login, registration and account-binding fields before they are sent:
 * AES/ECB/PKCS5Padding with the fixed 16-byte key below, UTF-8 input, Base64 (NO_WRAP) output.
 * The server decrypts with the same key.
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    // 16字节密钥（AES-128），与服务端一致
    private static final String KEY = "Gv7qL2xR9mT4zB1k";

    /**
     * @return the Base64 cipher text, or null when data is null
     */
    public static String encrypt(String data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // AES/ECB/PKCS5Padding is available on every platform, so this does not happen
            throw new IllegalStateException(e);
        }
    }
}
