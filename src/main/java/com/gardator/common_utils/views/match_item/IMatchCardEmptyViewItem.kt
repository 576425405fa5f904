/*
 * Preformatted strings for an empty match card, plus its team size and whether it suggests or
 * creates a match.
 */
package com.gardator.common_utils.views.match_item

interface IMatchCardEmptyViewItem {
    val durationInMinutes: String
    val price: String
    val formattedDate: String
    val location: String
    val distanceInKm: String?
    val city: String
    val teamSize: TeamSize
    val type: ProposalType

    enum class TeamSize { single, double }

    enum class ProposalType { suggestedMatch, createNewMatch }
}
