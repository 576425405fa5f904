package com.gardator.modules.match.editplayers.mapper

import com.dalsatia.model.match.MatchPlayer
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamSlotRemoveMode
import com.gardator.modules.match.extension.hasRegistrationForUser
import com.gardator.modules.match.extension.isPartnerOf
import com.gardator.modules.match.extension.isUserLinkedToRegistration

class MatchEditMappingRemovePlayerHandler : IMatchEditMappingRemovePlayerHandler {
    override fun resolveRemoveMode(
        player: MatchPlayer,
        context: MapperContext
    ): MatchEditPlayersTeamSlotRemoveMode? {

        val me = context.user.id
        val playerUserId = player.userId
        // A player without a userId never counts as the current user.
        val isMe = me == player.userId

        // Owners may remove anyone; non-owners may remove only themselves or their registration
        // partner; everyone else gets null.
        return when {
            // if allowed to remove users
            context.canRemovePlayers -> {
                when {
                    // if user is the owner
                    context.isUserOwner -> MatchEditPlayersTeamSlotRemoveMode.player

                    // if user is not the owner
                    !context.isUserOwner -> {
                        // if user is editing itself
                        if (isMe) {
                            // The partner check runs first, so a user linked to a registration is
                            // treated as partner before the host check is reached.
                            when {
                                // if user is confirmed as partner for the match
                                context.match.isUserLinkedToRegistration(me) -> MatchEditPlayersTeamSlotRemoveMode.partner
                                // if user is the registration host
                                context.match.hasRegistrationForUser(me) -> MatchEditPlayersTeamSlotRemoveMode.host
                                else -> MatchEditPlayersTeamSlotRemoveMode.player
                            }
                        } else {
                            // if editing a different user
                            when {
                                // remove partner if selected player is the partner of the registration host
                                me.isPartnerOf(playerUserId, context.match) -> MatchEditPlayersTeamSlotRemoveMode.host
                                // else user is not allowed to remove players
                                else -> null
                            }
                        }
                    }

                    else -> null
                }
            }
            // is not allowed to remove users
            else -> null
        }
    }
}
