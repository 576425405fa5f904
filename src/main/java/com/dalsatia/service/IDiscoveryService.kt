/*
 * Declares the asynchronous fetch of suggested matches, with optional sorting, resolved as a
 * promise of a match list.
 */
package com.dalsatia.service

import com.dalsatia.model.match.Match
import com.dalsatia.service.request.SortingOptions
import com.dalsatia.service.request.SuggestedMatchesFetchOptions
import com.gardator.foundation.promise.Promise

interface IDiscoveryService {
    fun fetchSuggestedMatches(options: SuggestedMatchesFetchOptions, sorting: SortingOptions?): Promise<List<Match>>
}
