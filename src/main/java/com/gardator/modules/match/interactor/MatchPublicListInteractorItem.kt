/*
 * Wraps either a match or a match proposal in one list item type with a total ordering. Matches
 * always sort before proposals. Matches sort by player count and then by start date, and proposals
 * sort by start date. asMatch and asProposal unwrap the item, returning null for the other case.
 */
package com.gardator.modules.match.interactor

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.match.players

sealed class MatchPublicListInteractorItem : Comparable<MatchPublicListInteractorItem> {

    data class match(val match: Match) : MatchPublicListInteractorItem()

    data class proposal(val proposal: MatchProposal) : MatchPublicListInteractorItem()

    override operator fun compareTo(other: MatchPublicListInteractorItem) = when {
        this is match && other is match -> when {
            // Fewer players sort first; for example, a match with 2 players compares below one
            // with 3, whatever their dates.
            match.players.count() != other.match.players.count() -> match.players.count().compareTo(other.match.players.count())
            else -> match.startDate.compareTo(other.match.startDate)
        }
        this is proposal && other is proposal -> proposal.startDate.compareTo(other.proposal.startDate)
        this is match && other is proposal -> -1
        this is proposal && other is match -> 1
        else -> 0
    }

    val asMatch: Match? get() = (this as? match)?.match

    val asProposal: MatchProposal? get() = (this as? proposal)?.proposal
}
