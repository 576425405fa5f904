/*
 * Describes the request behind a cached suggestion list and decides whether a new request may
 * reuse it. Both paginations must be equal, and both coordinates must be absent or lie within the
 * distance limit. The type is not compared.
 */
package com.dalsatia.service.cache.peopleCache

import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.model.Coordinate

class PeopleSuggestionsCacheOptions(val type: String, private val coordinate: Coordinate?, private val pagination: PaginationOptions?)
{
    private fun isSameLocation(to: PeopleSuggestionsCacheOptions): Boolean
    {
        if (coordinate == null && to.coordinate == null) return true
        return toTuple2(coordinate, to.coordinate)?.let {
            // When toTuple2 gives null, orDefault(false) makes the locations count as different.
            it.second.distanceTo(it.first, false) < 50000.0
        }.orDefault(false)
    }
    
    private fun isSamePagination(to: PeopleSuggestionsCacheOptions): Boolean
    {
        // Two missing paginations count as the same; when toTuple2 gives null, the paginations
        // count as different.
        if (pagination == null && to.pagination == null) return true
        return toTuple2(pagination, to.pagination)?.let { it.first == it.second } ?: false
    }
    
    fun matches(to: PeopleSuggestionsCacheOptions): Boolean
    {
        return isSamePagination(to) && isSameLocation(to)
    }
}
