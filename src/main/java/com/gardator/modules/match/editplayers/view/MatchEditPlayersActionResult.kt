/*
 * Lists, as a sealed hierarchy implementing ActionResult, every outcome the match edit-players
 * flow can report, so a when over it can cover all cases without an else branch. Cases without
 * data are data objects that act as plain signals. The rest carry what is needed to update state,
 * such as a match, a snapshot or a use-case result.
 */
package com.gardator.modules.match.editplayers.view

import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.gardator.modules.match.editplayers.usecase.AddPlayerResult
import com.gardator.modules.match.editplayers.usecase.RemovePlayersUseCase
import com.gardator.modules.match.editplayers.usecase.SwapPlayersResult
import com.gardator.modules.match.interactor.MatchDetailSnapshotData
import com.gardator.mozart.architecture.mvi.ActionResult
import java.util.Date

sealed class MatchEditPlayersActionResult : ActionResult {

    /**
     * message is an Int here but a String in snackbarError, so the two snackbar cases carry
     * different types.
     */
    data class snackbarSuccess(val message: Int) : MatchEditPlayersActionResult()

    /**
     * Writing loading() with no argument gives value true, so false must be passed explicitly.
     */
    data class loading(val value: Boolean = true) : MatchEditPlayersActionResult()

    /**
     * team is a plain String here, unlike the MatchTeam carried by showMatchPayment.
     */
    data class showContactSelector(val phoneRequired: Boolean, val team: String) : MatchEditPlayersActionResult()

    data class showMatchPayment(val match: Match, val team: MatchTeam) : MatchEditPlayersActionResult()

    data class showConfirmationDialog(val useCaseResult: RemovePlayersUseCase.Response) : MatchEditPlayersActionResult()

    /**
     * Both refund fields are nullable, so a cancellation can be reported without a commission or
     * an end date.
     */
    data class reservationCancelled(
        val match: Match,
        val refundCommission: Price?,
        val refundEndDate: Date?
    ) : MatchEditPlayersActionResult()

    data class snackbarError(val message: String): MatchEditPlayersActionResult()

    data class showConfigurationInfo(val match: Match): MatchEditPlayersActionResult()

    data class onSnapshot(val snapshot: MatchDetailSnapshotData) : MatchEditPlayersActionResult()

    /**
     * As a data object it has a single instance with generated equals and a readable toString, so
     * repeated emissions compare equal.
     */
    data object willInvitePlayer: MatchEditPlayersActionResult()

    /**
     * Carries the slot chosen as the origin of a switch.
     */
    data class switchOriginSelected(val slot: MatchEditPlayersTeamSlot): MatchEditPlayersActionResult()

    data object switchEnded: MatchEditPlayersActionResult()

    data object abortSwitch: MatchEditPlayersActionResult()

    data object showEditResults: MatchEditPlayersActionResult()

    data class didAddPlayer(val result: AddPlayerResult) : MatchEditPlayersActionResult()

    data class didConfirmPlayers(val playersPositionsChanged: Boolean): MatchEditPlayersActionResult()

    data object initiateSwitch: MatchEditPlayersActionResult()

    data class didSwapPlayers(val event: SwapPlayersResult) : MatchEditPlayersActionResult()

    data class matchDetailDidRemovePlayer(val player: MatchPlayer) : MatchEditPlayersActionResult()
}
