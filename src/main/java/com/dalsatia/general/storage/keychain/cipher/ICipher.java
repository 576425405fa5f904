/*
 * Contract for reversible ciphers that turn a string into encrypted text and back. encrypt reports
 * encoding and crypto failures as checked exceptions, while decrypt declares none; DESCipher and
 * RSACipher return null from decrypt when it fails.
 */
package com.dalsatia.general.storage.keychain.cipher;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface ICipher {

  public String encrypt(String input, PublicKey publicKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

  public String decrypt(String encrypted, PrivateKey privateKey);
}
