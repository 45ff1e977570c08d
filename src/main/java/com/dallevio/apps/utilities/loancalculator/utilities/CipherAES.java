package com.dallevio.apps.utilities.loancalculator.utilities;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for values kept on the device (device id, push token, purchase order). The key and IV are
 * fixed here, as the values never leave the device ciphered.
 */
public class CipherAES {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "LoanCalcLocalKey".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "LoanCalcLocal-IV".getBytes(StandardCharsets.UTF_8);

    /**
     * Ciphers text and returns it as Base64 text.
     */
    public static String cipher(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Reverses cipher. Throws on text that is empty, not Base64 or not made by cipher.
     */
    public static String decipher(String text) throws Exception {
        if (text.isEmpty()) {
            throw new IllegalArgumentException("Nothing to decipher");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /**
     * The store's public key for checking purchase signatures. There is none to have, so this is
     * null and no signature can be verified with it.
     */
    public static String getBaseKey() {
        return null;
    }
}
