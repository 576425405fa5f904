/*
 * Adds helpers on top of IKeyValueStorage. The index operators read and write strings, dates are
 * kept as epoch milliseconds through the Long accessors, and JSON objects are kept as the bytes of
 * their JSONObject form.
 */
@file:JvmName("IKeyValueStorageKt")

package com.dalsatia.general.storage

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import java.util.Date

operator fun IKeyValueStorage.get(name: String): String? = getString(name)

operator fun IKeyValueStorage.set(name: String, value: String?) = putString(name, value)

fun IKeyValueStorage.getDate(name: String): Date? {

    // Date(Long) treats the stored number as milliseconds since the epoch.
    return this.getLong (name)?.let { Date(it) }
}


// Builds the object through its JSONObject constructor; any failure yields null
fun IKeyValueStorage.getMappable(name: String, clazz: Class<*>): JSONMappable? {

    val data = this.getBytes (name) ?: return null

    // Bytes that fail to parse as JSON give null.
    val json = try { JSONObject (data) } catch (e: Exception) { null } ?: return null

    // The class must declare a constructor that takes a JSONObject; otherwise the result is null.
    val constructor = try { clazz.getDeclaredConstructor(JSONObject::class.java) } catch (e: Exception) { null }

    // Exceptions from the constructor and a result that is not JSONMappable both give null.
    return constructor?.let { try { it.newInstance (json) as JSONMappable } catch (e: Exception) { null } }
}


fun IKeyValueStorage.putDate(name: String, value: Date?) {

    this.putLong (name, value?.time)
}


fun IKeyValueStorage.putSerializable(name: String, value: JSONSerializable?) {

    // If serialization throws, null is passed to putBytes.
    this.putBytes (name, value?.let { try { it.toJSONObject().toByteArray() } catch (e: Exception) { null } })
}
