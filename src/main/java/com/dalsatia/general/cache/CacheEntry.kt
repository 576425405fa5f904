/*
 * Wraps a cached value with an expiry time fixed when the entry is built, and a null interval
 * means it never expires.
 */
package com.dalsatia.general.cache

import com.gardator.foundation.extension.addSeconds
import com.gardator.foundation.extension.isInPast
import java.util.Date

internal class CacheEntry<T: Any>(expirationInterval: Int?, val obj: T) {

    val expirationDate = expirationInterval?.let { Date().addSeconds(it) }

    fun isValid(): Boolean {
        return this.expirationDate?.let {
            !it.isInPast()
        }?: true
    }
}
