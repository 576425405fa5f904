/*
 * Finds the first entry matching a predicate in iteration order, or puts a value and removes the
 * key on null.
 */
package com.gardator.foundation.extension

fun <K, V> Map<K, V>.findEntry(predicate: (Map.Entry<K, V>) -> Boolean): Map.Entry<K, V>? {
    for (entry in this)
        if (predicate(entry))
            return entry
    return null
}

fun <K, V> MutableMap<K, V>.putOrRemove(key: K, value: V?) {
    if (value != null)
        put(key, value)
    else
        remove(key)
}
