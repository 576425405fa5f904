/*
 * Offers the same typed get and put calls as the shared-preferences key-value store, on a separate
 * private file that clear() can wipe in one call. Every put with a null value, strings and bytes
 * included, goes through remove(), so a later get returns null. Reads check contains() before
 * calling typed getters that need a default, and they turn type-mismatch exceptions into null.
 * Writes use apply(), so they are visible in memory at once and reach disk later.
 */
package com.dalsatia.general.storage.userbounded

import android.content.Context
import android.content.SharedPreferences

/**
 * Backed by its own private "UserBoundedStorage" file, so clear() touches only these keys.
 */
internal class UserBoundedStorage(context: Context) : IUserBoundedStorage {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("UserBoundedStorage", Context.MODE_PRIVATE)

    override fun getString(name: String): String? {
        return try {
            prefs.getString(name, null)
        } catch (_: Exception) {
            null
        }
    }

    override fun getLong(name: String): Long? {
        return try {
            if (prefs.contains(name)) prefs.getLong(name, 0) else null
        } catch (_: Exception) {
            null
        }
    }

    override fun putString(name: String, value: String?) {
        if (value != null) {
            prefs.edit().putString(name, value).apply()
        } else {
            remove(name)
        }
    }

    override fun putBoolean(name: String, value: Boolean?) {
        if (value != null) {
            prefs.edit().putBoolean(name, value).apply()
        } else {
            remove(name)
        }
    }

    override fun putBytes(name: String, value: ByteArray?) {
        // let yields Unit after putString, so the elvis branch runs only when value is null and
        // let is skipped.
        value?.let {
            putString(name, String(it, Charsets.UTF_8))
        } ?: remove(name)
    }

    override fun getInt(name: String): Int? {
        return try {
            if (prefs.contains(name)) prefs.getInt(name, 0) else null
        } catch (_: Exception) {
            null
        }
    }

    override fun putLong(name: String, value: Long?) {
        if (value != null) {
            prefs.edit().putLong(name, value).apply()
        } else {
            remove(name)
        }
    }

    override fun putInt(name: String, value: Int?) {
        if (value != null) {
            prefs.edit().putInt(name, value).apply()
        } else {
            remove(name)
        }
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
            // Widening keeps the float's rounding: a stored 0.1f reads back as
            // 0.10000000149011612.
            if (prefs.contains(name)) prefs.getFloat(name, 0f).toDouble() else null
        } catch (_: Exception) {
            null
        }
    }

    override fun remove(name: String) {
        prefs.edit().remove(name).apply()
    }

    override fun getBytes(name: String): ByteArray? {
        return getString(name)?.toByteArray(Charsets.UTF_8)
    }

    override fun clear() {
        // After clear() every getter returns null until new values are put.
        prefs.edit().clear().apply()
    }
}
