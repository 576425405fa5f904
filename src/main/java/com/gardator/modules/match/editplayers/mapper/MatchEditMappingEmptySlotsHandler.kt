/*
 * Decides whether a team gets an empty slot and, if it does, builds that slot with the action the
 * viewing user can take there. emptySlots runs the visibility check first and builds the slot only
 * when the check passes, so the list holds zero or one element. Both steps read only the
 * MapperContext passed in, and no state is kept between calls.
 */
package com.gardator.modules.match.editplayers.mapper

import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchRegistrationPaymentType
import com.dalsatia.model.match.MatchRegistrationType
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.hasPlayerWithGender
import com.dalsatia.model.people.Gender
import com.gardator.modules.match.editplayers.view.MatchEditPlayersEmptySlotAction
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamSlot
import java.util.UUID

class MatchEditMappingEmptySlotsHandler: IMatchEditMappingEmptySlotsHandler {

    private fun shouldShowEmptySlots(team: MatchTeam, context: MapperContext): Boolean {

        // Permission and free space are checked first, so without canAddPlayers or room on the
        // team no slot appears whatever the registration type.
        if (!context.canAddPlayers || !team.hasEmptySpace()) return false

        val gender = context.user.gender
        // In a mixed match, a user whose gender is known and not hidden gets no slot on a team
        // that already has a player of that gender; a null or hidden gender skips this rule.
        if (gender != null
            && context.match.gender == MatchGender.mixed
            && gender != Gender.hidden
            && team.hasPlayerWithGender(gender)) {
            return false
        }

        // For self registration, a user already on this team sees no slot there, while an unknown
        // registration type always hides the slot.
        when (context.match.registrationType) {
            MatchRegistrationType.self -> {
                if (team.players.any { it.userId == context.user.id }) {
                    return false
                }
            }
            MatchRegistrationType.any -> {}

            MatchRegistrationType.unknown -> return false
        }

        return true

    }

    private fun createEmptySlot(team: MatchTeam, context: MapperContext): MatchEditPlayersTeamSlot {
        // A fresh random id is drawn on every call, so the empty slot's id changes each time the
        // teams are mapped.
        val id = UUID.randomUUID().toString()
        val teamId =  team.id.value
        // Checked in order: a non-player may add themself, a player in a self-registration match
        // may move themself, and any other player may invite, flagged true when payment is split.
        val action =
            if (!context.isUserPlayer) {
                 MatchEditPlayersEmptySlotAction.addSelf
            } else if (context.match.registrationType == MatchRegistrationType.self) {
                 MatchEditPlayersEmptySlotAction.moveSelf
            } else {
                 MatchEditPlayersEmptySlotAction.invitePlayer(context.match.registrationInfo.paymentType == MatchRegistrationPaymentType.split)
            }
        return MatchEditPlayersTeamSlot.empty(
          id = id,
          team = teamId,
          action = action,
          leveled = context.isLeveled
      )
    }

    override fun emptySlots(team: MatchTeam, context: MapperContext): List<MatchEditPlayersTeamSlot> {
        return if (shouldShowEmptySlots(team, context))  listOf(createEmptySlot(team, context)) else emptyList()
    }


}
