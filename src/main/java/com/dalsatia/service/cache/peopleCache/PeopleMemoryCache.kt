/*
 * Keeps user lists in memory, keyed by suggestion type, and remembers the options of the last
 * putUsers call. A lookup by options succeeds only when those remembered options match the
 * requested ones.
 */
package com.dalsatia.service.cache.peopleCache

import com.dalsatia.general.cache.Cache
import com.dalsatia.model.people.User

class PeopleMemoryCache(private val cache: Cache<List<User>> = Cache(
    100,
    3600,
), private var lastOptions: PeopleSuggestionsCacheOptions? = null) : IPeopleCache
{
    override fun putUsers(users: List<User>, options: PeopleSuggestionsCacheOptions)
    {
        cache.set(options.type, users)
        // Only putUsers records options; putUsersByType leaves lastOptions as it is.
        lastOptions = options
    }
    
    override fun getUsersByType(type: String): List<User>?
    {
        return cache.get(type)
    }
    
    override fun putUsersByType(users: List<User>, type: String)
    {
        cache.set(type, users)
    }
    
    override fun clear()
    {
        cache.invalidate()
    }
    
    override fun getUsersWithOptions(withOptions: PeopleSuggestionsCacheOptions): List<User>?
    {
        // With no earlier putUsers, every option lookup misses. matches compares pagination and
        // location only, so the list read is the one stored under the requested type.
        val prevOptions = lastOptions ?: return null
        if (prevOptions.matches(withOptions)) return cache.get(withOptions.type)
        return null
    }
}
