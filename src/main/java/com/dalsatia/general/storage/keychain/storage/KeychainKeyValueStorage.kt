/*
 * Stores each value encrypted, as a string under the same name in the wrapped storage. Each getter
 * decrypts the entry and returns the value only if its restored type matches the getter; otherwise
 * the result is null. Byte arrays take the string path as UTF-8 text. Writing null, including
 * through remove, stores null without encrypting.
 */
package com.dalsatia.general.storage.keychain.storage

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.keychain.entry.EncryptedEntry
import com.dalsatia.general.storage.keychain.entry.Entry
import com.dalsatia.general.storage.keychain.entry.EntryType

internal class KeychainKeyValueStorage(

    private val storage: IKeyValueStorage,
    private val cryptor: ICryptor

) : IKeyValueStorage {

    private fun readEntry(key: String): Entry<*>? {

        val encryptedValue = storage.getString(key) ?: return null
        val entry          = EncryptedEntry(key, encryptedValue)
        // Null when nothing is stored or when decryption or parsing of the type fails.
        return cryptor.decrypt (entry)
    }

    // A null value clears the stored entry instead of encrypting it
    private fun writeEntry(entry: Entry<*>) {

        if (entry.value == null) {
            storage.putString  (entry.key, null)
            return
        }
        // encrypt throws when the cipher fails, and the exception reaches the caller of the put
        // method.
        val keychainEntry     = cryptor.encrypt (entry)
        val value: String? = keychainEntry.value
        storage.putString  (keychainEntry.key, value)
    }

    /**
     * Each getter checks the restored type. For example, a value written with putLong comes back
     * as a Long, so getInt on that name returns null.
     */
    override fun getString(name: String): String?  = readEntry(name)?.value?.let { it as? String }
    override fun getLong   (name: String): Long?    = readEntry(name)?.value?.let { it as? Long }
    override fun getInt    (name: String): Int?       = readEntry(name)?.value?.let { it as? Int }
    override fun getBoolean(name: String): Boolean? = readEntry(name)?.value?.let { it as? Boolean }
    /**
     * Bytes round-trip exactly only when they are valid UTF-8, because they are stored as decoded
     * text.
     */
    override fun getBytes   (name: String): ByteArray?  = getString(name)?.toByteArray(Charsets.UTF_8)
    override fun getDouble (name: String): Double?  = readEntry(name)?.value?.let { it as? Double }
    override fun putString (name: String, value: String?)   { writeEntry(Entry(name, value, EntryType.STRING)) }
    override fun putBoolean (name: String, value: Boolean?) { writeEntry(Entry(name, value, EntryType.BOOL)) }
    override fun putBytes (name: String, value: ByteArray?) { putString(name, value?.let { String(it, Charsets.UTF_8) }) }
    override fun putLong (name: String, value: Long?)    { writeEntry(Entry(name, value, EntryType.LONG)) }
    override fun putInt (name: String, value: Int?)       { writeEntry(Entry(name, value, EntryType.INT)) }
    /**
     * Removal is a null write, so the wrapped storage receives putString(name, null).
     */
    override fun remove  (name: String)                    { writeEntry(Entry(name, null, EntryType.STRING)) }
}
