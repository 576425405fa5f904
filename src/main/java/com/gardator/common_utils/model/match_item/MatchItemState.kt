/*
 * Defines a closed set of states for a match item, each case a data class holding its own fields,
 * so a when over MatchItemState can cover every case without an else branch.
 */
package com.gardator.common_utils.model.match_item

sealed class MatchItemState {

    data class canceled(
        val date: String,
        val subtitle: String,
    ) : MatchItemState()

    data class emptyPlaces(
        val date: String,
        val subtitle: String,
        val places: String
    ) : MatchItemState()

    data class pendingPayment(
        val date: String,
        val subtitle: String,
        val courtName: String,
        val courtDescription: String
    ) : MatchItemState()

    data class addResult(
        val date: String,
    ) : MatchItemState()

    /**
     * Unlike the other cases, results holds a list of MatchCellRowItem rows and a nested
     * MatchItemResultState.
     */
    data class results(
        val date: String,
        val rows: List<MatchCellRowItem>,
        val state: MatchItemResultState
    ) : MatchItemState()

    data class completed(
        val date: String,
        val title: String,
        val subtitle: String
    ) : MatchItemState()

    data class joinRequested(
        val date: String,
        val title: String,
        val state: MatchItemJoinRequestState
    ) : MatchItemState()

}
