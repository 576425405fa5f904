/*
 * Turns a match snapshot into the two teams shown on the edit-players screen. map validates the
 * snapshot, builds one MapperContext, and then, for each team, converts its players into slots and
 * appends whatever the free-slot handler returns. Removal modes come from the remove-player
 * handler and user pictures from the injected userForPlayer lookup, so this class only decides the
 * slot kind and the order of the slots.
 */
package com.gardator.modules.match.editplayers.mapper

import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.players
import com.dalsatia.model.people.User
import com.gardator.common_utils.extension.anemone.describeTeam
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeam
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamPlayerType
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamSlot
import com.gardator.modules.match.extension.canShareMatch
import com.gardator.modules.match.extension.hasAnyValidTeam
import com.gardator.modules.match.extension.isMatchOpenForRegistration
import com.gardator.modules.match.interactor.MatchDetailSnapshotData
import java.util.UUID

class MatchEditPlayersMapper(
    private val userForPlayer: (MatchPlayer) -> User?,
    private val freeSlotsHandler : IMatchEditMappingEmptySlotsHandler,
    private val removePlayersHandler : IMatchEditMappingRemovePlayerHandler
): IMatchEditPlayersMapping {

    /**
     * The slot kind follows which identifier the player has: a user id wins, then a contact id,
     * and otherwise the player is external.
     */
    private fun createPlayerSlot(
        player: MatchPlayer,
        context: MapperContext
    ): MatchEditPlayersTeamSlot {
        val userId = player.userId
        val contactId = player.contactId
        return if (userId != null) {
            // A user slot prefers the looked-up user's picture and falls back to the player's own
            // when the lookup returns null; isMe compares raw id values.
            MatchEditPlayersTeamSlot.player(
                id = userId.value,
                name = player.name ?: "",
                imageUrl = userForPlayer(player)?.picture ?: player.picture,
                isMe = context.user.id.value == userId.value,
                level = player.levelValue,
                removable = removePlayersHandler.resolveRemoveMode(player, context),
                playerType = MatchEditPlayersTeamPlayerType.user,
                leveled = context.isLeveled,
            )
        } else if (contactId != null) {
            // Contact slots carry no picture or level and are never marked as the current user.
            MatchEditPlayersTeamSlot.player(
                id = contactId.value,
                name = player.name ?: "",
                imageUrl = null,
                isMe = false,
                level = null,
                removable = removePlayersHandler.resolveRemoveMode(player, context),
                playerType = MatchEditPlayersTeamPlayerType.contact,
                leveled = context.isLeveled,
            )
        } else {
            // External players use merchantId as their id, or a random UUID when it is missing, so
            // such an id changes on each mapping.
            MatchEditPlayersTeamSlot.player(
                id = player.merchantId?.value ?: UUID.randomUUID().toString(),
                name = player.name ?: "",
                imageUrl = null,
                isMe = false,
                level = null,
                removable = removePlayersHandler.resolveRemoveMode(player, context),
                playerType = MatchEditPlayersTeamPlayerType.external,
                leveled = context.isLeveled,
            )
        }
    }

    private fun createTeam(team: MatchTeam,name: String,context: MapperContext): MatchEditPlayersTeam {

        // Players keep their team order and empty slots always come after them; a team with no
        // players holds only its empty slots, possibly none.
        val titulars = team.players.map { createPlayerSlot(it, context) }.toMutableList()
        val empty = freeSlotsHandler.emptySlots(team, context)
        titulars.addAll(empty)


        return MatchEditPlayersTeam(
            id = team.id.value,
            name = name,
            slots = titulars,
        )
    }

    @Throws(MatchEditMappingError.InvalidMapping::class)
    override fun map(snapshot: MatchDetailSnapshotData): Pair<MatchEditPlayersTeam, MatchEditPlayersTeam> {

        // A missing match or user, or an empty team list, stops mapping with InvalidMapping.
        val match =  snapshot.match ?: throw MatchEditMappingError.InvalidMapping
        val user = snapshot.user ?: throw MatchEditMappingError.InvalidMapping
        val team1 = match.teams.firstOrNull() ?: throw MatchEditMappingError.InvalidMapping
        val team2 = match.teams.lastOrNull() ?: throw MatchEditMappingError.InvalidMapping

        // With a single team, first and last are the same element, so this rejects it; with three
        // or more teams, only the first and last are mapped.
        if(team1 == team2) throw MatchEditMappingError.InvalidMapping

        // isLeveled is true if any player in match.players has a level; for example, one leveled
        // player among four marks every slot as leveled.
        val context = MapperContext(
            match = match,
            user = user,
            canAddPlayers = snapshot.hasAnyValidTeam(),
            canRemovePlayers = snapshot.isMatchOpenForRegistration(),
            canSwapPlayers = snapshot.canShareMatch(),
            isUserOwner = snapshot.isUserOwner,
            isUserPlayer = snapshot.isUserPlayer,
            isLeveled = match.players.any { it.levelValue != null }
        )

        // Both teams share one context, so permissions and the leveled flag are identical on each
        // side.
        return Pair(
            createTeam(team = team1, name = match.describeTeam(team1), context = context),
            createTeam(team = team2, name = match.describeTeam(team2), context = context)
        )
    }
}
