/*
 * Four choices for how a suggestions fetch mixes service loads and cache reads.
 */
package com.dalsatia.service.cache

enum class CachePolicy { alwaysLoad, cacheOnError, cacheElseLoad, cacheOnly
}
