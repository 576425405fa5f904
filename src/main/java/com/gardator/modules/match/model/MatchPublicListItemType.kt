/*
 * Sealed set of row kinds for a public match list, each variant carrying only the data its row
 * shows.
 */
package com.gardator.modules.match.model

sealed class MatchPublicListItemType {

    data class match(val item: MatchPublicListItem) : MatchPublicListItemType()

    data class pagination(val isLoading: Boolean) : MatchPublicListItemType()

    data class info(
        val title: String,
        val message: String?
    ) : MatchPublicListItemType()

    data class noResults(val message: String) : MatchPublicListItemType()
}
