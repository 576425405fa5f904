/*
 * Builds the display item for one team of a match: each registered player becomes a row, open
 * slots are padded with empty places, and when a team is selected the first empty place previews
 * the current user or a placeholder. createPlayerItem serves both the team's own players and the
 * current user. For players with a user id it takes the name, picture and premium flag from the
 * user looked up through the interactor, falling back to the player's own fields. Ratings come
 * from the interactor for the match's sport.
 */
package com.gardator.modules.match.presenter.mapper

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.canUserJoin
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.isRegistrationAllowed
import com.dalsatia.model.people.User
import com.gardator.common_utils.extension.anemone.describeTeam
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchPlayerPaymentStatus
import com.gardator.common_utils.model.match_item.MatchTeamItem
import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.match.R
import com.gardator.modules.match.interactor.MatchUserInteractor
import com.synedor.utils.Context

class MatchTeamMapper(private val userInteractor: MatchUserInteractor) {

    fun buildTeamItem(
        match: Match,
        team: MatchTeam,
        selectedTeam: MatchTeam?
    ): MatchTeamItem {
        // Rows keep the team's player order, so any empty places padded in below always come after
        // the real players.
        val players = team.players.map {
            createPlayerItem(match, it)
        }.toMutableList()

        // Below the minimum, one empty place is added per missing index. For example, with 1
        // player and minPlayers 4 the range 1 until 4 yields three empty places.
        if (players.size < team.minPlayers) {
            val empties = (players.size until team.minPlayers).mapNotNullCatching {
                MatchPlayerItem.emptyPlace(
                    editable = match.canUserJoin(userInteractor.currentUserId),
                    description = Context.getString2(R.string.w5)
                )
            }
            players.addAll(empties)
        } else if (team.hasEmptySpace() && match.isRegistrationAllowed) {
            // Once the minimum is met, at most one extra empty place is shown, and only while the
            // team has room and registration is open.
            players.add(
                MatchPlayerItem.emptyPlace(
                    editable = match.canUserJoin(userInteractor.currentUserId),
                    description = Context.getString2(R.string.w5)
                )
            )
        }

        val currentUser = userInteractor.currentUser
        // Finds the first empty place. When there is none, the index is null and the preview step
        // below is skipped.
        val availableIndex = players.findFirstIndexInList { it.isAvailable() }
        // The preview needs a known user, a selected team and a free slot. Without all three the
        // rows stay as built above.
        if (currentUser != null && selectedTeam != null && availableIndex != null) {
            if (selectedTeam == team) {
                // In the selected team, the first free slot is drawn as the current user, as if
                // already joined.
                players[availableIndex] = createPlayerItem(match, currentUser.toMatchPlayer())
            } else {
                // In every other team, the first free slot becomes an editable placeholder with
                // its own text instead of the usual empty-place text.
                players[availableIndex] =
                    MatchPlayerItem.emptyPlace(
                        editable = true,
                        description = Context.getString2(R.string.y5)
                    )
            }
        }

        return MatchTeamItem(
            id = team.id.value,
            data = team,
            name = match.describeTeam(team),
            players = players
        )
    }

    private fun MatchPlayerItem.isAvailable() = isEmptyPlace

    /**
     * Wraps the current user as a match player so the same row-building path renders it.
     */
    private fun User.toMatchPlayer() = MatchPlayer(this, null)

    private fun createPlayerItem(match: Match, player: MatchPlayer): MatchPlayerItem {
        val userId = player.userId
        // A user id decides the row kind: players with an id get a full row, players without one
        // get an anonymous row.
        return if (userId != null) {
            val user = userInteractor.findUser(player)
            // The name comes from the looked-up user first, then the player's own name, then an
            // empty string.
            val userName = user?.fullName ?: player.name.orEmpty()
            MatchPlayerItem.gardator(
                id = userId.value,
                name = userName,
                image = user?.picture ?: player.picture,
                level = userInteractor.getPlayerRating(match.sportId, player),
                levelProgress = userInteractor.getRatingScore(match.sportId, player),
                selected = false,
                removable = false,
                swapable = false,
                me = userId == userInteractor.currentUserId,
                paymentStatus = MatchPlayerPaymentStatus.hidden,
                premium = user?.isPremium ?: player.isPremium
            )
        } else {
            // Anonymous rows carry no id, picture or premium flag, only a name and rating.
            MatchPlayerItem.anonymous(
                name = player.name.orEmpty(),
                level = userInteractor.getPlayerRating(match.sportId, player),
                levelProgress = userInteractor.getRatingScore(match.sportId, player),
                selected = false,
                removable = false,
                swapable = false,
                paymentStatus = MatchPlayerPaymentStatus.hidden
            )
        }
    }
}
