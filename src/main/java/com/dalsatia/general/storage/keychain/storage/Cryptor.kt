/*
 * Encrypts and decrypts typed entries with the given ICipher. The key comes from the
 * AndroidKeyStore entry whose alias is the device's Android id. Before encrypting, the value is
 * turned into text and its type name is appended after a separator. Decryption splits at the last
 * separator and parses the value back into that type. Failures in key lookup or in the cipher
 * become null inside the private helpers; encrypt turns such a null into an exception, while
 * decrypt returns null.
 */
package com.dalsatia.general.storage.keychain.storage

import android.content.Context
import android.provider.Settings
import com.dalsatia.general.storage.keychain.cipher.ICipher
import com.dalsatia.general.storage.keychain.entry.EncryptedEntry
import com.dalsatia.general.storage.keychain.entry.Entry
import com.dalsatia.general.storage.keychain.entry.EntryType
import java.security.KeyStore
import java.security.PublicKey

internal class Cryptor(private val context: Context, private val cipher: ICipher): ICryptor {

    companion object {

        private const val providerName = "AndroidKeyStore"
        private const val separator    = "|"
    }


    /**
     * Loaded once per Cryptor. If the provider is missing, getInstance throws, and the constructor
     * throws with it.
     */
    private val keyStore = KeyStore.getInstance(providerName).apply { load(null) }

    // The device's Android id is used as the key alias
    private val deviceId: String get() =
        Settings.Secure.getString (context.contentResolver, Settings.Secure.ANDROID_ID)



    private fun decryptValue(value: String): String? {

        return try {
            // Any exception from key lookup or from the cipher is caught below and gives null.
            val key = getPrivateKeyEntry (deviceId)?.privateKey
            cipher.decrypt (value, key)
        } catch (e: Exception) { null }
    }


    private fun encryptValue(value: String): String? {
        return try {
            val publicKey = getPublicKey (deviceId)
            // The public key comes from the certificate of the same alias entry that holds the
            // private key.
            cipher.encrypt (value, publicKey)
        } catch (e: Exception) { null }
    }


    private fun getPrivateKeyEntry(alias: String): KeyStore.PrivateKeyEntry? {
        return keyStore.getEntry (alias, null) as KeyStore.PrivateKeyEntry
    }

    private fun getPublicKey(alias: String): PublicKey? {
        val entry = getPrivateKeyEntry(alias) ?: return null
        return entry.certificate.publicKey
    }

    override fun containsKey(alias: String): Boolean {
        return keyStore.containsAlias (alias)
    }


    // Stores the value as "<value>|<type name>" so the type can be restored on decryption
    override fun encrypt(entry: Entry<*>): EncryptedEntry {
        // Values that are not strings go through a string template. For example, a Long 42 becomes
        // "42|" followed by the type name.
        val valueStr  = entry.value?.let { it as? String ?: "$it" }
        val valueAux  = String.format ("%s%s%s", valueStr, separator, entry.type.entryName)
        val encrypted = encryptValue  (valueAux) ?: throw IllegalStateException ("Unable to encrypt entry")
        return EncryptedEntry (entry.key, encrypted)
    }


    override fun decrypt(entry: EncryptedEntry): Entry<*>? {

        val value = entry.value ?: return null
        val decrypted   = decryptValue(value) ?: return null
        // Text before the last separator is the value, and text after it is the type name.
        val index       = decrypted.lastIndexOf  (separator)
        // Decrypted text with no separator at all is rejected.
        if  (index == -1) { return null }
        val typeStr  = decrypted.substring (index + 1)
        val valueStr = decrypted.substring (0, index)
        val key      = entry.key
        // An unrecognised type name gives null.
        val type     = EntryType.fromName  (typeStr)?: return null



        return when(type) {

            // toBoolean gives true only for "true", ignoring case; any other text gives false.
            EntryType.BOOL   -> Entry (key, valueStr.toBoolean(), EntryType.BOOL)
            EntryType.LONG   -> Entry (key, valueStr.toLong(),    EntryType.LONG)
            EntryType.STRING -> Entry (key, valueStr,             EntryType.STRING)
            EntryType.INT    -> Entry (key, valueStr.toInt(),     EntryType.INT)
            EntryType.DOUBLE -> Entry (key, valueStr.toDouble(),  EntryType.DOUBLE)
        }
    }
}
