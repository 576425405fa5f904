/*
 * Chooses how values are stored, once, at construction, and then forwards every call to that
 * choice. The first choice is an encrypting store. An RSA-backed Cryptor produces a passphrase
 * through PasswordManager, that passphrase keys a second Cryptor, and KeychainKeyValueStorage
 * writes the encrypted strings into the preferences store. If any of these steps throws, the plain
 * preferences store is used instead.
 */
package com.dalsatia.general.storage.keychain

import android.content.Context
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.keychain.cipher.DESCipher
import com.dalsatia.general.storage.keychain.cipher.RSACipher
import com.dalsatia.general.storage.keychain.storage.Cryptor
import com.dalsatia.general.storage.keychain.storage.KeychainKeyValueStorage
import com.dalsatia.general.storage.keychain.storage.PasswordManager
import com.dalsatia.general.storage.preferences.UserDefaultsStorage

internal class KeychainStorage(context: Context) : IKeyValueStorage {

    /**
     * Assigned only in init; it never changes afterwards.
     */
    private val delegate: IKeyValueStorage


    // Falls back to unencrypted preferences if the encrypted storage cannot be set up
    init {
        val storage = UserDefaultsStorage (context)

        // Both branches use the same preferences store, so entries written in one mode are not
        // usable in the other. For example, plain text does not decrypt and reads back as null.
        this.delegate = try {
            val rsa = RSACipher ()
            val cryptor = Cryptor (context, rsa)
            // PasswordManager gets the preferences store and the RSA cryptor; the passphrase comes
            // back through them.
            val password  = PasswordManager(context, storage, cryptor).passphrase
            val aes   = DESCipher(password)
            val crypto2 = Cryptor(context, aes)
            // Values are encrypted with the passphrase-based cipher, not with the RSA one.
            KeychainKeyValueStorage(storage, crypto2)
        } catch (e: Exception) {
            storage
        }
    }


    override fun getString (name: String): String?  = delegate.getString (name)
    override fun getLong    (name: String): Long?     = delegate.getLong    (name)
    override fun getInt    (name: String): Int?       = delegate.getInt    (name)

    override fun getBoolean  (name: String): Boolean?  = delegate.getBoolean  (name)
    override fun getBytes     (name: String): ByteArray? = delegate.getBytes     (name)
    override fun getDouble (name: String): Double?  = delegate.getDouble (name)
    override fun putString (name: String, value: String?)   { delegate.putString (name, value) }
    override fun putBoolean (name: String, value: Boolean?) { delegate.putBoolean (name, value) }
    override fun putBytes  (name: String, value: ByteArray?) { delegate.putBytes (name, value) }
    override fun putLong (name: String, value: Long?)     { delegate.putLong (name, value) }
    override fun putInt   (name: String, value: Int?)       { delegate.putInt   (name, value) }
    override fun remove  (name: String)                    { delegate.remove   (name) }
}
