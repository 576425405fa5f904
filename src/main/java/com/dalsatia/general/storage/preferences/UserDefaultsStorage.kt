/*
 * Persists typed values in the app's private "MySportsPreferences" shared-preferences file behind
 * the IKeyValueStorage contract. Each getter returns null both for a missing key and for a read
 * that throws, so callers see a single "no value" case. Each setter opens an editor and commits
 * with apply(), which updates memory at once and writes to disk in the background. Bytes travel as
 * UTF-8 strings and doubles are read from floats, since neither has its own slot.
 */
package com.dalsatia.general.storage.preferences

import android.content.Context
import android.content.SharedPreferences
import com.dalsatia.general.storage.IKeyValueStorage

internal class UserDefaultsStorage(context: Context) : IKeyValueStorage {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("MySportsPreferences", Context.MODE_PRIVATE)

    override fun getString(name: String): String? {
        return try {
            // A key that holds another type makes the read throw, and the catch turns that into
            // null.
            prefs.getString(name, null)
        } catch (_: Exception) {
            null
        }
    }

    override fun getLong(name: String): Long? {
        return try {
            // contains() is checked first because getLong needs a default; without it an absent
            // key and a stored 0 would both read as 0.
            if (prefs.contains(name)) prefs.getLong(name, 0) else null
        } catch (_: Exception) {
            null
        }
    }

    override fun putString(name: String, value: String?) {
        val editor = prefs.edit()
        editor.putString(name, value)
        editor.apply()
    }

    override fun putBoolean(name: String, value: Boolean?) {
        val editor = prefs.edit()
        if (value == null) editor.remove(name) else editor.putBoolean(name, value)
        editor.apply()
    }

    override fun putBytes(name: String, value: ByteArray?) {
        // The bytes are decoded as UTF-8 text, so getBytes returns the same bytes only when they
        // form valid UTF-8.
        putString(name, value?.let { String(it, Charsets.UTF_8) })
    }

    override fun getInt(name: String): Int? {
        return try {
            if (prefs.contains(name)) prefs.getInt(name, 0) else null
        } catch (_: Exception) {
            null
        }
    }

    override fun putLong(name: String, value: Long?) {
        val editor = prefs.edit()
        if (value == null) editor.remove(name) else editor.putLong(name, value)
        editor.apply()
    }

    override fun putInt(name: String, value: Int?) {
        val editor = prefs.edit()
        if (value == null) editor.remove(name) else editor.putInt(name, value)
        editor.apply()
    }

    override fun getBoolean(name: String): Boolean? {
        return try {
            if (prefs.contains(name)) prefs.getBoolean(name, false) else null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Preferences hold no doubles; a stored float is read as one.
     */
    override fun getDouble(name: String): Double? {
        return try {
            if (prefs.contains(name)) prefs.getFloat(name, 0f).toDouble() else null
        } catch (_: Exception) {
            null
        }
    }

    override fun remove(name: String) {
        val editor = prefs.edit()
        editor.remove(name)
        editor.apply()
    }

    override fun getBytes(name: String): ByteArray? {
        return getString(name)?.toByteArray(Charsets.UTF_8)
    }
}
