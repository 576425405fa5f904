/*
 * Removes a player from a match team in two rounds: removePlayers first works out which
 * confirmation the slot's removal needs. If that is neither none nor the one the request carries,
 * it answers confirmationRequired with a copy of the request already marked as granted. Resending
 * that copy passes the check and either removes the player or, for refund and removeSplit, reloads
 * the match and answers reservationCancelled. All state (match, current user, ownership,
 * registration) is read from the interactor at call time.
 */
package com.gardator.modules.match.editplayers.usecase

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.isPlayerRegistered
import com.gardator.common_utils.extension.anemone.findRegistrationIdForUser
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.editplayers.mapper.ResolvedMatchTeamAndPlayer
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamSlot
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamSlotRemoveMode
import com.gardator.modules.match.interactor.MatchDetailInteractor
import java.util.Date
import java.util.TimeZone

/** Removes the player in a slot, first asking the caller for confirmation when the removal needs it. */
class RemovePlayersUseCase(
        private val interactor: MatchDetailInteractor
) : IRemovePlayers {

    /**
     * The constructor is private, so callers start with only a slot, and a granted confirmation
     * can be attached only through withConfirmation, which keeps the same slot.
     */
    class Request private constructor(val slot: MatchEditPlayersTeamSlot, val confirmationGranted: ConfirmationType?) {

        constructor(slot: MatchEditPlayersTeamSlot) : this (slot, null)

        /**
         * Returns a new Request and leaves this one unchanged; removePlayers uses it to build
         * pendingRequest.
         */
        fun withConfirmation(confirmationGranted: ConfirmationType): Request =
                Request(slot, confirmationGranted)
    }

    /**
     * The data objects and the refund data class compare by value, so a granted refund matches the
     * one computed on the next call only if its time zone, end date and commission are still
     * equal.
     */
    sealed class ConfirmationType {
        data object general : ConfirmationType()
        data object hostAndPartner : ConfirmationType()
        data object partner : ConfirmationType()
        data object removeOwner : ConfirmationType()
        data class refund(val timeZone: TimeZone?, val refundEndDate: Date, val refundCommission: Price) : ConfirmationType()
        data object removeSplit : ConfirmationType()
        data object none : ConfirmationType()
    }

    sealed class Response {
        data class playerRemoved(val player: MatchPlayer) : Response()

        // The caller must prompt the user with the associated [ConfirmationType] before proceeding.
        // The next call must include [Request.confirmationGranted]

        data class confirmationRequired(val type: ConfirmationType, val pendingRequest: Request) : Response()
        // Used when a refund or a split removal is granted and the reservation gets cancelled

        data class reservationCancelled(val match: Match, val refundEndDate: Date?, val refundCommission: Price?) : Response()
    }

    override fun removePlayers(request: Request): Promise<Response> {
        return Promise { fulfill, reject ->
            getRemovalConfirmation(request.slot).onFulfilled { confirmationType ->

                // If the confirmation required is none, or is the same as has just been granted by the caller, continue removing the player/s.
                // Otherwise return the confirmation type in [Response.confirmationRequired] so the caller can prompt the user.
                if (confirmationType == ConfirmationType.none || confirmationType == request.confirmationGranted) {
                    // Refund and removeSplit never call removePlayerFromTeam; they only reload the
                    // match and pass on the refund details, or nulls for a split.
                    when (confirmationType) {
                        is ConfirmationType.refund -> {
                            fetchCurrentMatch().onFulfilled { updatedMatch: Match ->
                                fulfill(Response.reservationCancelled(updatedMatch, confirmationType.refundEndDate, confirmationType.refundCommission))
                            }.fail2(reject)
                        }
                        // If cancel split is granted, mark as reservation cancelled.
                        ConfirmationType.removeSplit -> {
                            fetchCurrentMatch().onFulfilled { updatedMatch: Match ->
                                fulfill(Response.reservationCancelled(updatedMatch, null, null))
                            }.fail2(reject)
                        }
                        else -> {
                            removePlayerFromTeam(request.slot).onFulfilled { removedPlayer ->
                                fulfill(Response.playerRemoved(removedPlayer))
                            }.fail2(reject)
                        }
                    }
                } else {
                    // Example: the first call has confirmationGranted null and the computed type
                    // is partner, so this returns partner plus a request carrying partner.
                    // Resending that request makes partner equal partner, and the else branch
                    // removes the player.
                    fulfill(Response.confirmationRequired(confirmationType, request.withConfirmation(confirmationType)))
                }
            }.fail2(reject)
        }
    }

    private fun fetchCurrentMatch(): Promise<Match> {
        // A null result from loadMatch becomes a promise rejected with denied.
        return interactor.loadMatch() ?: Promise<Match>(AnemoneException.denied)
    }

    private fun getRemovalConfirmation(slot: MatchEditPlayersTeamSlot): Promise<ConfirmationType> {
        return Promise { fulfill, reject ->
            val match = interactor.match ?: return@Promise reject(AnemoneException.denied)
            val ownerId = this.ownerId ?: return@Promise reject(AnemoneException.denied)

            // Only player slots with a remove mode can be removed
            if (slot is MatchEditPlayersTeamSlot.player && slot.removable != null) {

                // The player lookup runs before the mode switch, so every mode, even one that
                // needs no player data, rejects if the slot id matches no player in the current
                // match.
                val teamAndPlayer = findTeamAndPlayer(match, slot.id) ?: return@Promise reject(AnemoneException.denied)
                val mode = slot.removable ?: return@Promise reject(AnemoneException.denied)
                when (mode) {
                    // Partner and host modes map to fixed confirmation types without checking the
                    // player or booking.
                    MatchEditPlayersTeamSlotRemoveMode.partner -> {
                        fulfill(ConfirmationType.partner)
                    }
                    MatchEditPlayersTeamSlotRemoveMode.host -> {
                        fulfill(ConfirmationType.hostAndPartner)
                    }
                    MatchEditPlayersTeamSlotRemoveMode.player -> {
                        confirmationForPlayer(teamAndPlayer, match).onFulfilled {
                            fulfill(it)
                        }.fail2(reject)
                    }
                }
            } else {
                // Slots that are not player slots, or that have no remove mode, are rejected with
                // denied.
                reject(AnemoneException.denied)
                return@Promise
            }
        }
    }

    private fun confirmationForPlayer(pair: ResolvedMatchTeamAndPlayer, match: Match): Promise<ConfirmationType> {
        return pair.player.let { player ->
            // Confirm with user.
            // This will also depend on whether the match is booked and if they are owner or not.
            val isThemselves = player.userId != null && interactor.currentUserId == player.userId

            // The refund lookup runs only when the match is booked (null counts as not booked) and
            // the current user, as owner, is removing themselves.
            if (match.isBooked == true && isThemselves && interactor.currentUserIsOwner) {
                getRefundConfirmation(match)
            } else {
                confirmationTypeFor(match, player)
            }
        }
    }

    private fun confirmationTypeFor(match: Match, player: MatchPlayer): Promise<ConfirmationType> {

        // The order decides the result: a registered current user always gets general, even when
        // the player is registered too. removeSplit applies only when the current user is
        // unregistered but the player is registered.
        val confirmationType = if (interactor.isUserRegistered) {
            ConfirmationType.general
        } else if (match.isPlayerRegistered(player)) {
            ConfirmationType.removeSplit
        } else {
            ConfirmationType.none
        }
        // Returns an already fulfilled promise; this path never rejects.
        return Promise(confirmationType)
    }

    private fun getRefundConfirmation(match: Match): Promise<ConfirmationType> {
        return Promise { fulfill, reject ->
            val currentUserId = interactor.currentUserId ?: run {
                fulfill(ConfirmationType.removeOwner)
                return@Promise
            }
            val registrationId = match.findRegistrationIdForUser(currentUserId) ?: run {
                fulfill(ConfirmationType.removeOwner)
                return@Promise
            }
            interactor.loadPaymentInfo(registrationId).onFulfilled { paymentInfo ->
                (toTuple2(paymentInfo.fullRefundEndDate, paymentInfo.refundCommissionAmount))?.let { (refundEndDate, commissionPrice) ->
                    val tz = match.tenant?.address?.timeZone
                    // Refund is chosen only when the payment info yields both a full refund end
                    // date and a commission. The time zone stays null if the tenant, its address
                    // or its zone is missing.
                    fulfill(ConfirmationType.refund(tz, refundEndDate, commissionPrice))
                }.orDefault(fulfill(ConfirmationType.removeOwner))
            }.fail2 {
                // A failed payment load also resolves to removeOwner, so a failure here never
                // rejects the promise.
                fulfill(ConfirmationType.removeOwner)
            }
        }
    }

    private fun removePlayerFromTeam(slot: MatchEditPlayersTeamSlot): Promise<MatchPlayer> {
        return Promise { fulfill, reject ->

            val currentMatch = interactor.match ?: return@Promise reject(AnemoneException.denied)
            // The player is looked up again in the match the interactor holds at removal time, not
            // in the one used when the confirmation was worked out.
            val playerData = findTeamAndPlayer(currentMatch, slot.id) ?: return@Promise reject(AnemoneException.denied)
            (interactor.removePlayer(playerData.player, playerData.team) ?: return@Promise reject(AnemoneException.denied)).onFulfilled {
                fulfill(playerData.player)
            }.fail2(reject)
        }
    }

    private fun findTeamAndPlayer(match: Match, playerId: String): ResolvedMatchTeamAndPlayer? {
        val teamAndPlayerId = match.teams.firstNotNullOfOrNull { team ->
            team.players.firstOrNull {
                // The id is compared with the player's userId, contactId and merchantId values.
                // Teams and players are scanned in order, and the first match wins.
                it.userId?.value == playerId || it.contactId?.value == playerId || it.merchantId?.value == playerId
            }?.let { player ->
                ResolvedMatchTeamAndPlayer(team, player)
            }
        }
        return teamAndPlayerId
    }

    /**
     * Used only in getRemovalConfirmation, to reject early when there is no current user.
     */
    private val ownerId: Id?
        get () = interactor.currentUserId
}
