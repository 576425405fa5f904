/*
 * Asymmetric string cipher. encrypt encodes the text as UTF-8, encrypts it with the given public
 * key in a single RSA PKCS#1 block and returns Base64, and decrypt reverses this with the private
 * key.
 */
package com.dalsatia.general.storage.keychain.cipher;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSACipher implements ICipher {

    @Override
    public String encrypt(String input, PublicKey publicKey) throws
            UnsupportedEncodingException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        byte[] inputData = input.getBytes("UTF8");

        Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // The input is not split into blocks, so it must fit one RSA block: with a 2048-bit key
        // that is at most 245 bytes, and longer input throws IllegalBlockSizeException.
        byte[] outputData = cipher.doFinal(inputData);
        return Base64.encodeToString(outputData, Base64.DEFAULT);
    }

    @Override
    public String decrypt(String input, PrivateKey privateKey) {
        try {
            byte[] inputData = Base64.decode(input, Base64.DEFAULT);

            Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            byte[] outputData = cipher.doFinal(inputData);
            return new String(outputData);
        } catch (Exception e) {
            // Any decoding, key or padding failure gives null instead of an exception.
            return null;
        }
    }
}
