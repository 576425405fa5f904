/*
 * Returns the receiver as a map, or null when it isn't a Map.
 */
package com.gardator.foundation.extension

fun Any.asMapOrNull(): Map<Any?, Any?>? = try {
    this as Map<Any?, Any?>
} catch (_: Exception) {null}
