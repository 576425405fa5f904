/*
 * Defines the closed set of results that actions in a match's teams section can produce. Each
 * result carries the data needed to apply it: a selected team position, an updated match, opening
 * player editing, a profile or login, success or error messages, or a removed player.
 */
package com.gardator.modules.match.view.detail.viewState

import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.User
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchDetailTeamsActionResult : ActionResult {
    /**
     * The player may be null, so a selected position need not hold anyone; actionable and origin
     * travel with the selection unchanged.
     */
    data class matchTeamPositionSelected(val match: Match, val team: MatchTeam, val player: MatchPlayer?,
        val actionable: Boolean, val origin: String) : MatchDetailTeamsActionResult()
    data class itemUpdated(val item: Match) : MatchDetailTeamsActionResult()
    data class showEditPlayers(val match: Match, val userIsPlayer: Boolean) : MatchDetailTeamsActionResult()
    data class showUserProfile(val user: User, val sportId: SportId) : MatchDetailTeamsActionResult()
    data class showErrorMessage(val error: Exception) : MatchDetailTeamsActionResult()
    data class showSuccessMessage(val message: String) : MatchDetailTeamsActionResult()

    object showLogin : MatchDetailTeamsActionResult()

    data class playerRemoved(val match: Match, val player: MatchPlayer, val invited: Boolean) : MatchDetailTeamsActionResult()
}
