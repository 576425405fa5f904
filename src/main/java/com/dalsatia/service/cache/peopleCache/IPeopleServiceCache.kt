/*
 * Adds a suggestions fetch that takes a cache policy, so callers can choose between a fresh load
 * and stored results on top of the plain people service.
 */
package com.dalsatia.service.cache.peopleCache

import com.dalsatia.model.people.User
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PeopleSuggestionsFetchOptions
import com.gardator.foundation.promise.Promise

interface IPeopleServiceCache : IPeopleService
{
    fun fetchSuggestions(options: PeopleSuggestionsFetchOptions, pagination: PaginationOptions?, cachePolicy: CachePolicy): Promise<List<User>>
}
