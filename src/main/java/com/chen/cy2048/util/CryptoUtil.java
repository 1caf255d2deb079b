/*
 * Encrypts and decrypts text with AES in ECB mode and PKCS5 padding, carried as Base64. encrypt
 * always uses the class's KEY, while decrypt takes its key from the caller, so text from encrypt
 * decrypts only when that same key is passed.
 */
package com.chen.cy2048.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5) with Base64 text, the encoding the server uses for passwords, scores and
 * feedback.
 */
public class CryptoUtil {
    private static final String KEY = "YOUR_AES_KEY_16B";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
        // Base64.DEFAULT wraps long output and ends it with a line break; decode with DEFAULT
        // accepts that form.
        return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF_8)), Base64.DEFAULT);
    }

    public static String decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes must number 16, 24 or 32 for AES, or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), UTF_8);
    }
}
