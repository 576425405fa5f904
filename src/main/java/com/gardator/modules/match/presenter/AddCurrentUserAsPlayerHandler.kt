/*
 * Success callback for adding the current user to a match, given the match as it is after the
 * change. The userIsPlayer flag is captured when the handler is built, so it reflects whether the
 * user was already a player before the add. When it was false, the handler confirms on the message
 * bar and posts app events for the new player.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.people.User
import com.gardator.modules.match.R
import com.gardator.modules.match.event.MatchEvent

internal class AddCurrentUserAsPlayerHandler(
    private val userIsPlayer: Boolean,
    private val presenter: MatchDetailPresenter,
    private val user: User
) : (Match) -> Unit {

    override fun invoke(currentMatch: Match) {
        // A user who was already a player gets no message and no events.
        if (userIsPlayer.not()) {
            presenter.messageBarManager.showSuccess(
                R.string.match_detail_player_added_message
            )
            presenter.appEventManager.post(MatchEvent.matchDetailDidAddPlayer(currentMatch, MatchPlayer(user, null)))
            val userLevel = presenter.interactor.userLevel
            // The joined event is posted only for community matches whose user level is known;
            // otherwise only the player-added event goes out.
            if (currentMatch.organization == MatchOrganization.community && userLevel != null) {
                presenter.appEventManager.post(
                    MatchEvent.userJoined(
                        user,
                        userLevel,
                        currentMatch
                    )
                )
            }
        }
    }
}
