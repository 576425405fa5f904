/*
 * Maps string keys to values with least-recently-used eviction once the size passes limit, and
 * with optional per-entry expiry that is checked lazily on get.
 */
package com.dalsatia.general.cache

class Cache<T: Any>(private val limit: Int, private val expirationInterval: Int? = null) {

    private var eldestKeyToRemove: String? = null
    /**
     * Access order makes each get and set refresh a key, so with limit 2, setting a and b, reading
     * a, then setting c evicts b.
     */
    private val keyMap: LinkedHashMap<String, CacheEntry<T>> = object: LinkedHashMap<String, CacheEntry<T>>(limit, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CacheEntry<T>>): Boolean {
            return (this.size > limit).also { when (it) {
                true -> eldestKeyToRemove = eldest.key
                else -> Unit
            } }
        }
    }

    /**
     * A null value deletes the key instead of storing it.
     */
    fun set(key: String, value: T?) {
        value?.also {
            this.keyMap[key] = CacheEntry(expirationInterval, it)
            this.eldestKeyToRemove?.also { this.keyMap.remove(it) }
        }?: kotlin.run {
            this.keyMap.remove(key)
        }
        this.eldestKeyToRemove = null
    }

    fun get(key: String): T? {
        return this.keyMap[key]?.let {
            if (it.isValid()) {
                it.obj
            } else {
                // Expired entries are dropped only when they are read.
                this.keyMap.remove(key)
                null
            }
        }
    }

    fun invalidate() {
        this.keyMap.clear()
    }
}
