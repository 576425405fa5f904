package com.dalsatia.general.storage.keychain.entry;

/**
 * This entry class represents an already encrypted
 * tuple of key-value pair.
 */
public class EncryptedEntry {
  public final String key;
  public final String value;

  public EncryptedEntry(
          String key,
          String value) {

    this.key = key;
    this.value = value;
  }
}
