/*
 * Encrypts and decrypts key-value entries and checks for key aliases; PasswordManager calls
 * containsKey before it encrypts or decrypts the passphrase.
 */
package com.dalsatia.general.storage.keychain.storage;

import com.dalsatia.general.storage.keychain.entry.EncryptedEntry;
import com.dalsatia.general.storage.keychain.entry.Entry;

import java.security.KeyStoreException;

public interface ICryptor {

  public boolean containsKey(String key) throws KeyStoreException;

  public EncryptedEntry encrypt(Entry input);

  public Entry decrypt(EncryptedEntry encryptedEntry);
}
