/*
 * Contract for loading match suggestions for the given discovery filters, as a promise of results.
 */
package com.gardator.modules.discovery.domain

import com.gardator.foundation.promise.Promise
import com.gardator.modules.discovery.view.suggestion.card.MatchSuggestionsResults

interface IGetSuggestedMatches {
    fun suggestMatchesForYourLevel(filters: DiscoveryFilters): Promise<MatchSuggestionsResults>
}
