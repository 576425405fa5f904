/*
 * Checked exception PasswordManager throws when its stored passphrase is missing or cannot be
 * read.
 */
package com.dalsatia.general.storage.keychain.exception;

public class PassphraseNotFoundException extends Exception {
}
