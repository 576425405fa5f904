/*
 * Sealed set of display variants for a match list item; every variant carries a preformatted date
 * string, and each adds only the text or nested state that variant needs.
 */
package com.gardator.modules.match.model

sealed class MatchListItemState {
    data class emptyPlaces(
        val date: String,
        val subtitle: String,
        val places: String,
    ) : MatchListItemState()

    data class canceled(
        val date: String,
        val subtitle: String,
    ) : MatchListItemState()

    data class completed(
        val date: String,
        val title: String,
        val subtitle: String,
    ) : MatchListItemState()

    data class pendingPayment(
        val date: String,
        val subtitle: String,
        val courtName: String,
        val courtDescription: String,
    ) : MatchListItemState()

    /**
     * Its state field uses the join-request enum, which is separate from this sealed type.
     */
    data class joinRequested(
        val date: String,
        val title: String,
        val state: MatchListItemJoinRequestState,
    ) : MatchListItemState()

    /**
     * rows holds the cell row items, and state holds the result outcome.
     */
    data class results(
        val date: String,
        val rows: List<MatcheListCellRowItem>,
        val state: MatchListItemResultState,
    ) : MatchListItemState()

    /**
     * Carries only the date, with no title or subtitle.
     */
    data class addResult(
        val date: String,
    ) : MatchListItemState()
}
