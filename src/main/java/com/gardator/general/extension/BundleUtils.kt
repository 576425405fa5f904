/*
 * Copies map entries into the Bundle by runtime type: Boolean, Short, Int, Long, Double, Float and
 * String values are stored, while nulls and every other type are skipped.
 */
package com.gardator.general.extension

import android.os.Bundle

fun Bundle.putAllProperties(properties: Map<String, Any?>) {
    properties.forEach { (key, value) ->
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Short -> putShort(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is String -> putString(key, value)
            else -> { /* Ignore */
            }
        }
    }
}
