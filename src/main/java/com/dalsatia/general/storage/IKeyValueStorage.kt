/*
 * Defines a name-keyed store for strings, whole numbers, doubles, booleans and byte arrays. Every
 * getter returns a nullable value, and every put method accepts null.
 */
package com.dalsatia.general.storage

interface IKeyValueStorage {

    fun getString(name: String): String?
    fun getLong    (name: String): Long?
    fun getInt    (name: String): Int?

    fun getBoolean  (name: String): Boolean?
    fun getBytes     (name: String): ByteArray?

    fun getDouble(name: String): Double?

    fun putString (name: String, value: String?)
    fun putBoolean (name: String, value: Boolean?)

    fun putBytes  (name: String, value: ByteArray?)

    fun putLong (name: String, value: Long?)
    fun putInt (name: String, value: Int?)

    fun remove(name: String)
}
