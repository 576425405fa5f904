/*
 * Models the status of a tournament on its detail screen as a closed set of cases; only pending
 * carries prices and a call-to-action title, and enrolled records whether cancelling is allowed.
 */
package com.gardator.modules.tournament.model

sealed class TournamentDetailStatusItem {
    // Only a pending tournament shows a price: the single price if set, else the pair price.
    fun price(): String =
        when (this) {
            is pending -> singlePrice ?: pairPrice ?: ""
            // Listing every other case instead of using else keeps this when exhaustive, so a new
            // subclass will not compile until its price is decided here.
            canceled, closed, is enrolled, full, played, playing -> ""
        }

    fun isEnrolled(): Boolean = this is enrolled

    data object canceled : TournamentDetailStatusItem()

    data object closed : TournamentDetailStatusItem()

    data class enrolled(val allowsCancel: Boolean) : TournamentDetailStatusItem()

    data object full : TournamentDetailStatusItem()

    data class pending(
        val singlePrice: String?,
        val pairPrice: String?,
        val ctaTitle: String,
    ) : TournamentDetailStatusItem()

    data object played : TournamentDetailStatusItem()

    data object playing : TournamentDetailStatusItem()
}
