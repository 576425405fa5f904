/*
 * Interface with no members; PasswordManager implements it.
 */
package com.dalsatia.general.storage.keychain.storage;

public interface IPasswordManager {

}
