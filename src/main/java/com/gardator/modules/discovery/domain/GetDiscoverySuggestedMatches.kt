/*
 * Fetches suggested matches for the given filters from the discovery service. Each match is
 * converted to a suggestion relative to the filter coordinate, and the results are wrapped in
 * MatchSuggestionsResults.
 */
package com.gardator.modules.discovery.domain

import com.dalsatia.model.match.Match
import com.dalsatia.service.IDiscoveryService
import com.dalsatia.service.request.SuggestedMatchesFetchOptions
import com.gardator.foundation.promise.Promise
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionsResults

class GetDiscoverySuggestedMatches(
    private val discoveryService: IDiscoveryService
) : IGetSuggestedMatches {

    override fun suggestMatchesForYourLevel(filters: DiscoveryFilters): Promise<MatchSuggestionsResults> {

        // Match order is kept, and an empty fetch yields results wrapping an empty list.
        return discoveryMatches(filters).map{ matches ->
            matches.map { match ->
                match.toMatchSuggestion(filters.coordinate)
            }.let { MatchSuggestionsResults(it) }
        }
    }

    private fun discoveryMatches(
        filters: DiscoveryFilters
    ): Promise<List<Match>> {
        // The fetch options are built from the whole filters object through the suggested factory.
        val options = SuggestedMatchesFetchOptions.suggested(
            filters = filters
        )
        return discoveryService.fetchSuggestedMatches(options, null)
    }
}
