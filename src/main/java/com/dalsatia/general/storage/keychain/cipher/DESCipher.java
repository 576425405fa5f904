/*
 * Symmetric string cipher that derives an 8-byte DES key from a passphrase once, at construction,
 * and uses it for every call. encrypt encodes the text as UTF-8, runs it through crypt in encrypt
 * mode and returns Base64. decrypt reverses these steps and turns any failure into null. The key
 * arguments of the ICipher methods are not used.
 */
package com.dalsatia.general.storage.keychain.cipher;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DESCipher implements ICipher {

    private final SecretKeySpec key;

    public DESCipher(String passphrase) {
        byte[] keyBytes;
        try {
            keyBytes = passphrase.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }

        // DES takes exactly 8 key bytes, so "abc" becomes its 3 bytes plus 5 zero bytes, and a
        // 12-byte passphrase keeps only its first 8. Lengths count UTF-8 bytes, not characters.
        keyBytes = padBytes(keyBytes, 8);

        // DES key is 8 bytes in length
        key = new SecretKeySpec(keyBytes, "DES");
    }

    private byte[] crypt(byte[] input, int operation) throws
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        // A new Cipher is created on each call, so no cipher state is kept between calls. PKCS5
        // padding rounds the output up to a multiple of 8: 5 input bytes give 8, and 8 give 16.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

        // Creating the Initialization Vector parameters.
        // An all-zero 8-byte IV is used
        byte[] ivBytes = { 0, 0, 0, 0, 0, 0, 0, 0};
        IvParameterSpec ivParams = new IvParameterSpec(ivBytes);

        // Initializing the cipher with the key created from the supplied
        // passphrase and the iv parameters.
        cipher.init(operation, key, ivParams);

        return cipher.doFinal(input);
    }

    // Copies the input into an array of exactly finalSize bytes,
    // truncating longer input and padding shorter input with 0.
    private byte[] padBytes(byte[] input, int finalSize) {
        byte[] newArray = new byte[finalSize];
        System.arraycopy(input, 0, newArray, 0, Math.min(input.length, finalSize));
        return newArray;
    }

    @Override
    public String encrypt(String input, PublicKey publicKey) throws
            UnsupportedEncodingException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        byte[] inputData = input.getBytes("UTF8");

        int operation = Cipher.ENCRYPT_MODE;
        byte[] outputData = crypt(inputData, operation);

        // Base64.DEFAULT output contains line breaks; decrypt decodes with the same flag.
        return Base64.encodeToString(outputData, Base64.DEFAULT);
    }

    @Override
    public String decrypt(String input, PrivateKey privateKey) {
        try {
            byte[] inputData = Base64.decode(input, Base64.DEFAULT);

            int operation = Cipher.DECRYPT_MODE;
            byte[] outputData = crypt(inputData, operation);

            // The bytes are decoded with the platform default charset.
            return new String(outputData);
        } catch (Exception e) {
            // Bad Base64, a wrong key and bad padding all end here, so callers must treat null as
            // failure.
            return null;
        }
    }
}
