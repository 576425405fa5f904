package com.gardator.modules.match.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Price
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchRegistrationPaymentType
import com.dalsatia.model.match.MatchRegistrationStatus
import com.dalsatia.model.match.MatchRegistrationType
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.match.editAllowed
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.hasPlayerWithGender
import com.dalsatia.model.match.isRegistrationPaid
import com.dalsatia.model.match.players
import com.dalsatia.model.match.registrationAllowed
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.PeopleInteractionType
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.inviteUrl
import com.gardator.common_utils.extension.anemone.fullTeamName
import com.gardator.common_utils.extension.anemone.isAvailablePayableRegistrationFor
import com.gardator.common_utils.extension.anemone.paymentIdForUser
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.formatDateLocal
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.interactor.MatchDetailInteractorStatus
import com.gardator.modules.match.model.JoinRequestUser
import com.gardator.modules.match.model.MatchEditPlayerMode
import com.gardator.modules.match.model.MatchPlayerItem
import com.gardator.modules.match.model.MatchPlayerPaymentStatus
import com.gardator.modules.match.model.MatchTeamItem
import com.gardator.modules.match.view.dialog.MatchTypeInformativeDialogViewItem
import com.gardator.modules.match.view.edit.IMatchEditPlayersView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.extensions.formattedLongDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context.Companion.getString
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

import java.util.Date
import java.util.TimeZone

class MatchEditPlayersPresenter(
    private val interactor: MatchDetailInteractor,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: ITabBarNavigationManager,
    private val shareManager: IShareManager
) : Presenter<IMatchEditPlayersView>() {

    /**
     * Set after a successful swap and sent with the confirm event.
     */
    var positionsChanged = false
    /**
     * The player picked by the first tap of a swap. Null means nothing is selected.
     */
    var selectedPlayer: MatchPlayer? = null

    val disposal = Disposal()

    /**
     * The last observed match, used only to detect player changes.
     */
    private var match = interactor.match

    // region MVP

    override fun onViewAttached() {
        super.onViewAttached()

        interactor.statusData.observe { status ->
            status ?: return@observe
            when {
                status is MatchDetailInteractorStatus.error -> {
                    messageBarManager.showError(status.error)
                    view?.setLoading(false)
                }
                status == MatchDetailInteractorStatus.loadingUsers,
                status == MatchDetailInteractorStatus.savingMatch,
                status == MatchDetailInteractorStatus.cancelingReservation ->
                    view?.setLoading(true)
                // A reload only shows the spinner when there is no match to display yet, so
                // existing content stays visible while it refreshes.
                status == MatchDetailInteractorStatus.loadingMatch ->
                    view?.setLoading(interactor.match == null)
                else ->
                    view?.setLoading(false)
            }
            updateView()
        }.addTo(disposal)

        interactor.matchData.observe { match ->
            if (this.match?.players != match?.players) {
                updateView()
            }

            this.match = match
        }.addTo(disposal)
    }

    override fun onResume() {
        super.onResume()

        // Renders the cached match first, then refreshes it from the server.
        updateView()
        interactor.reloadMatch()
    }

    override fun viewDestroyed() {
        super.viewDestroyed()

        // Stops both observers so they no longer call into a destroyed view.
        disposal.disposeAll()
    }

    // endregion

    // region Presenter

    fun dismiss() {
        view?.let {
            navigationManager.dismiss(it)
        }
    }

    fun selectPlayer(teamItem: MatchTeamItem, position: Int) {
        val match = interactor.match ?: return
        val team = teamItem.data as? MatchTeam ?: return
        val user = interactor.user
        if (user == null) {
            externalIntentProvider.loginIntent()?.let {
                navigationManager.show(it)
            }
            return
        }

        // A tap on the addable slot adds a player. A tap on any other slot goes into swap
        // selection.
        if (canAddPlayer(match, team, position)) {
            // With open registration, an existing player invites others from contacts instead of
            // adding themselves.
            if (match.registrationType == MatchRegistrationType.any && interactor.isCurrentUserInMatch) {
                addPlayerFromContacts(match, team)
            } else if (match.isAvailablePayableRegistrationFor(user.id)) {
                payMatchRegistration(match, team)
                showConfigurationInfoDialog(match)
            } else {
                addCurrentUserAsPlayer(team)
            }
        } else {
            if (isSwapAllowed()) {
                swapPlayers(match, team, position)
            }
        }
    }

    fun removePlayer(teamItem: MatchTeamItem, position: Int) {
        val match = interactor.match ?: return
        val team = teamItem.data as? MatchTeam ?: return

        // Guards against a stale position and against players the user may not remove.
        if (position < team.players.size && canRemovePlayer(team.players[position])) {
            selectedPlayer = null
            val player = team.players[position]
            // Requires a non-null userId, so a logged-out user (null id) never matches an
            // anonymous player (null userId).
            val isSelf = player.userId != null && interactor.user?.id == player.userId

            // An owner removing themselves from a booked match means cancelling the reservation.
            // The payment info is loaded first so the dialog can show the refund fee. If the fee
            // data or the request is missing, it falls back to the plain confirmation, and the
            // spinner is cleared in either case.
            if (match.isBooked == true && isSelf && interactor.currentUserIsOwner) {
                val paymentId = interactor.userId?.let { userId ->
                    match.paymentIdForUser(userId)
                }
                if (paymentId != null) {
                    view?.setLoading(true)
                    interactor.loadPaymentInfo(paymentId).onFulfilled {
                        val refundEndDate = it.fullRefundEndDate
                        val commission = it.refundCommissionAmount
                        val timeZone = match.tenant?.address?.timeZone

                        if (null != refundEndDate && null != commission) {
                            showCancelationWithFeeDialog(timeZone, refundEndDate, commission)
                        } else showRemoveOwnerPlayerConfirmation()
                    }.fail {
                        showRemoveOwnerPlayerConfirmation()
                    }.always {
                        view?.setLoading(false)
                    }
                } else {
                    showRemoveOwnerPlayerConfirmation()
                }
            } else if (interactor.userHasPayment && isSelf) {
                cancelEnrollment(match, player, team)
            } else {
                // Paid players need confirmation before removal. Unpaid ones are removed directly.
                if (isRegistrationPaid(match, player)) {
                    showRemovePaidPlayerConfirmation(match, player, team)
                } else {
                    removePlayer(match, player, team)
                }
            }
        }
    }

    fun confirmPlayers() {
        // Selection is cleared so a pending swap does not survive confirmation.
        dismiss()
        selectedPlayer = null

        val intent = internalIntentProvider.matchEditResultIntent(interactor)
        navigationManager.show(intent)
        interactor.match?.let {
            appEventManager.post(MatchEvent.matchDetailConfirmPlayers(it, positionsChanged))
        }
    }

    // endregion

    // region Actions

    private fun showCancelationWithFeeDialog(
        timeZone: TimeZone?,
        refundEndDate: Date,
        refundCommission: Price
    ) {
        val formattedDate =
            refundEndDate.formatDateLocal("dd/MM/yyyy HH:mm", timeZone)
        // cancelReservation may return null. It is wrapped in a denied promise so the failure
        // still reaches the error bar.
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(getString(R.string.match_detail_remove_owner_player_fee_confirmation_title))
            .withMessage(
                com.synedor.utils.Context.getFormattedString(
                    R.string.match_detail_remove_owner_player_fee_confirmation_message,
                    formattedDate,
                    refundCommission.description
                )
            )
            .withNegativeAction(getString(R.string.yes)) {
                (interactor.cancelReservation()
                    ?: Promise<Match>(AnemoneException.denied))
                    .onFulfilled { match ->
                        val nextIntent =
                            externalIntentProvider.reservationCancelled(match)
                        if (null != nextIntent) {
                            navigationManager.show(nextIntent)
                        }
                        appEventManager.post(
                            MatchEvent.reservationCanceled(
                                match,
                                refundCommission,
                                refundEndDate
                            )
                        )
                    }
                    .fail(messageBarManager::showError)
            }.neutralAction(getString(R.string.no))
        navigationManager.show(intent, DialogAnimation.standard)
    }

    private fun showRemoveOwnerPlayerConfirmation() {
        val intent = DialogIntent()
            .withTitle(getString(R.string.match_detail_remove_owner_player_confirmation_title))
            .withMessage(getString(R.string.match_detail_remove_owner_player_confirmation_message))
            .withNegativeAction(getString(R.string.match_detail_remove_owner_player_confirmation_cancel_reservation_option)) {
                (interactor.cancelReservation()
                    ?: Promise<Match>(AnemoneException.denied))
                    .onFulfilled { match ->
                        val nextIntent =
                            externalIntentProvider.reservationCancelled(match)
                        if (null != nextIntent) {
                            navigationManager.show(nextIntent)
                        }
                        // Fee and refund date are null here, unlike the fee dialog path, because
                        // no refund data was available.
                        appEventManager.post(
                            MatchEvent.reservationCanceled(
                                match,
                                null,
                                null
                            )
                        )
                    }
                    .fail(messageBarManager::showError)
            }.neutralAction(getString(R.string.no))
        navigationManager.show(intent, DialogAnimation.standard)
    }

    private fun showRemovePaidPlayerConfirmation(
        match: Match,
        player: MatchPlayer,
        team: MatchTeam
    ) {
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.match_detail_remove_paid_player_confirmation_title)
            .withMessage(R.string.match_detail_remove_paid_player_confirmation_message)
            .withNegativeAction(R.string.match_detail_remove_paid_player_confirmation_action) {
                removePlayer(match, player, team)
            }.neutralAction(R.string.no)
        navigationManager.show(intent, DialogAnimation.standard)
    }

    private fun cancelEnrollment(match: Match, player: MatchPlayer, team: MatchTeam) {
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(getString(R.string.match_detail_options_cancel_alert_title))
            .withMessage(getString(R.string.match_detail_options_cancel_alert_message))
            .withNegativeAction(getString(R.string.match_detail_options_cancel_alert_action)) {
                removePlayer(match, player, team)
            }
            .withNeutralAction(getString(R.string.no))

        navigationManager.show(intent, DialogAnimation.standard)
    }

    private fun removePlayer(
        match: Match,
        player: MatchPlayer,
        team: MatchTeam
    ): Promise<Match>? {
        // Sent before the request, whether or not it succeeds. Callers ignore the returned
        // promise.
        appEventManager.post(MatchEvent.matchDetailWillRemovePlayer(match))
        return interactor.removePlayer(player, team)?.onFulfilled { match ->
            messageBarManager.showSuccess(getString(R.string.match_detail_player_removed_message))
            appEventManager.post(
                MatchEvent.matchDetailDidRemovePlayer(
                    match,
                    player
                )
            )
        }?.fail(messageBarManager::showError)
    }

    private fun addPlayerFromContacts(match: Match, team: MatchTeam) {
        val splitPayment =
            match.registrationInfo.type == MatchRegistrationPaymentType.split
        val intent =
            externalIntentProvider.selectContact(splitPayment) { contact, user ->
                interactor.addPlayer(contact, user, team).onFulfilled {
                    messageBarManager.showSuccess(R.string.match_detail_player_added_message)
                    appEventManager.post(
                        MatchEvent.matchDetailDidAddPlayer(
                            it,
                            MatchPlayer(user, contact)
                        )
                    )
                }.fail(messageBarManager::showError)
                // The invite dialog opens right after the add request is sent, without waiting for
                // its result. It is only offered for contacts without an account when payment is
                // not split.
                if (null != contact && contact.userId == null && !splitPayment) {
                    inviteAnonymous(contact)
                }
            }

        intent?.let {
            navigationManager.show(it, NavigationAnimation.present)
        }

        // Sent when the picker is requested, even if no intent was produced.
        appEventManager.post(MatchEvent.matchDetailWillAddPlayer(match))
        appEventManager.post(MatchEvent.matchEditPlayersAddPlayer)
    }

    private fun payMatchRegistration(match: Match, team: MatchTeam) {
        val intent = externalIntentProvider.payMatchRegistrationIntent(match, team)
        intent?.let { navigationManager.show(it) }
        appEventManager.post(MatchEvent.matchPaymentSelectorOpen(match))
    }

    private fun showConfigurationInfoDialog(match: Match) {
        val competitionMode = match.competitionMode ?: return
        // No dialog for automatic matches, matches without a mode, or matches with no players yet.
        if (competitionMode == MatchCompetitionMode.automatic || match.players.isEmpty()) {
            return
        }

        // When a level bound is missing, a fixed default string is shown.
        val maxLevel = match.maxLevel?.toString() ?: "7"
        val minLevel = match.minLevel?.toString() ?: "0"

        // Only approved join requests whose requester is already in the match are listed.
        // Requesters the interactor cannot resolve are dropped.
        val users: List<JoinRequestUser> = match.joinRequestsInfo.requests
            .filter { request ->
                request.status == MatchJoinRequestStatus.approved &&
                    match.players.any { it.userId == request.userId }
            }.mapNotNullCatching { interactor.userForRequester(it) }
            .map {
                JoinRequestUser(
                    it.id.value,
                    it.fullName,
                    it.picture
                )
            }

        val item = when (competitionMode) {
            MatchCompetitionMode.friendly -> MatchTypeInformativeDialogViewItem.friendly(
                minLevel,
                maxLevel,
                users.ifEmpty { null },
                true
            )
            MatchCompetitionMode.competitive -> MatchTypeInformativeDialogViewItem.competitive(
                minLevel,
                maxLevel,
                users.ifEmpty { null },
                true
            )
            else -> null
        }

        val intent = DialogIntent().positiveAction(R.string.action_got_it)

        view?.addCustomViewToDialog(intent, item)
        navigationManager.show(intent, DialogAnimation.standard)
    }

    private fun addCurrentUserAsPlayer(team: MatchTeam) {
        val user = interactor.user ?: return
        // Captured before adding. If the user already plays, adding them to a slot moves them (see
        // the slot_move label), so no "added" message or event is sent.
        val isJustTransitioningPlayer = interactor.isCurrentUserInMatch

        interactor.addPlayer(null, user, team).onFulfilled {
            if (!isJustTransitioningPlayer) {
                messageBarManager.showSuccess(R.string.match_detail_player_added_message)
                appEventManager.post(
                    MatchEvent.matchDetailDidAddPlayer(
                        it,
                        MatchPlayer(user, null)
                    )
                )
            }
        }.fail(messageBarManager::showError)
    }

    sealed class SwapPlayersValidationResult {
        object success: SwapPlayersValidationResult()
        data class failure(val error: String): SwapPlayersValidationResult()
    }

    internal fun canSwapPlayers(
        match: Match,
        selectedPlayer: MatchPlayer,
        targetPlayer: MatchPlayer,
        targetTeam: MatchTeam
    ): SwapPlayersValidationResult {
        // Gender rules only apply to mixed matches.
        if (match.gender != MatchGender.mixed) return SwapPlayersValidationResult.success

        // We determine the origin team of the selected player
        val teamFromSelectedPlayer = match.teams.firstOrNull { team ->
            team.players.contains(selectedPlayer)
        } ?: return SwapPlayersValidationResult.failure(
            getString(R.string.match_detail_gender_mixed_invalid_description)
        )

        // If we move a player from one team to the other, player's gender should be equal to the gender of the player already situated in the destination position
        // If we move a player inside the same team, player's gender should be different from the gender of the player already situated in the destination position
        val canSwapPlayers = teamFromSelectedPlayer.id != targetTeam.id && selectedPlayer.gender == targetPlayer.gender ||
            teamFromSelectedPlayer.id == targetTeam.id && selectedPlayer.gender != targetPlayer.gender

        return if (canSwapPlayers) SwapPlayersValidationResult.success else SwapPlayersValidationResult.failure(
            getString(R.string.match_detail_gender_mixed_invalid_description)
        )
    }

    private fun swapPlayers(match: Match, team: MatchTeam, position: Int) {
        // The position may point at the empty add slot, which has no player.
        if (position >= team.players.size) return

        val player = team.players[position]
        if (!isSwapAllowed()) return

        // Swapping takes two taps. The first tap stores the player. A second tap on a different
        // player validates and swaps. Tapping the same player again only deselects it. The
        // selection is cleared straight away, before the swap finishes, and the view is refreshed
        // again when the swap settles.
        selectedPlayer?.let {
            if (it != player) {
                val validationResult = canSwapPlayers(match, it, player, team)

                when (validationResult) {
                    is SwapPlayersValidationResult.success ->
                        interactor.swapPlayers(it, player)?.onFulfilled { _ ->
                            positionsChanged = true
                            // positionsChanged stays true from here on and is reported when the
                            // players are confirmed.
                            messageBarManager.showSuccess(R.string.match_detail_player_moved_message)
                            appEventManager.post(
                                MatchEvent.matchDetailChangePlayer(
                                    match,
                                    it,
                                    player,
                                    it.userId == interactor.user?.id
                                        || player.userId == interactor.user?.id
                                )
                            )
                        }?.fail(messageBarManager::showError)?.always {
                            updateView()
                        }
                    is SwapPlayersValidationResult.failure ->
                        messageBarManager.showError(validationResult.error)
                }
            }
            selectedPlayer = null
        } ?: run {
            selectedPlayer = team.players[position]
        }

        // Refreshes so the selection highlight changes right away.
        updateView()
    }

    private fun inviteAnonymous(contact: Contact) {
        val match = interactor.match ?: return
        val tenant = match.tenant

        val inviteLink = inviteUrl(
            module = AppLink.Module.Contact.Invitation,
            peopleId = contact.id,
            interactionType = PeopleInteractionType.match,
            interactionId = match.id
        )

        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.match_detail_invite_dialog_title)
            .withMessage(R.string.match_detail_invite_dialog_message)
            .withPositiveAction(R.string.match_detail_invite_dialog_action) {
                shareManager.shareText(
                    com.synedor.utils.Context.getFormattedString(
                        R.string.match_detail_invite_share_text,
                        contact.fullName,
                        match.sportId.value,
                        match.startDate.formattedLongDate(tenant?.address?.timeZone),
                        match.startDate.formatTimeOfDay(tenant?.address?.timeZone),
                        "${match.startDate.minutesUntil(match.endDate)}${getString(R.string.general_time_minute_suffix)}",
                        match.location ?: tenant?.name ?: "",
                        match.resourceName ?: "",
                        tenant?.address?.formattedFullAddress() ?: "",
                        inviteLink
                    )
                )
                appEventManager.post(MatchEvent.matchDetailShareInvite(match))
            }.neutralAction(R.string.cancel)

        navigationManager.show(intent, DialogAnimation.standard)
    }

    // endregion

    // region Private

    private fun updateView() {
        val match = interactor.match ?: return

        view?.updateTeams(match.teams.map { mapModelToItem(match, it) })
        view?.updateStatus(editPlayerMode())
    }

    private fun mapModelToItem(match: Match, team: MatchTeam): MatchTeamItem {
        val players = team.players.map { mapModelToItem(it) }.toMutableList()
        // At most one empty slot is appended per team, at index players.size, matching the
        // position canAddPlayer accepts.
        if (canAddPlayer(match, team, players.size)) {
            players += MatchPlayerItem.emptyPlace(
                editable = true,
                description = addPlayerMessage(match)
            )
        }
        return MatchTeamItem(data = team, name = match.fullTeamName(team), players = players)
    }

    private fun mapModelToItem(player: MatchPlayer): MatchPlayerItem {
        // Computed once and reused for both the move flag and the selection flag.
        val isSwapAllowed = isSwapAllowed()
        val userId = player.userId
        // Players with an account use the loaded user's name and picture when available, then the
        // player's own values.
        return if (null != userId) {
            MatchPlayerItem.gardator(
                userId = userId.value,
                name = interactor.findUserForPlayer(player)?.fullName ?: player.name ?: "",
                picture = interactor.findUserForPlayer(player)?.picture ?: player.picture,
                levelProgress = interactor.levelProgressForPlayer(player),
                levelValue = interactor.getPlayerPrice(player)?.toPlainString(),
                removeAllowed = canRemovePlayer(player),
                moveAllowed = isSwapAllowed && selectedPlayer == player,
                selected = selectedPlayer == player,
                false,
                paymentStatusIcon = MatchPlayerPaymentStatus.hidden
            )
        } else {
            MatchPlayerItem.anonymous(
                name = player.name ?: "",
                levelProgress = interactor.levelProgressForPlayer(player),
                levelValue = interactor.getPlayerPrice(player)?.toPlainString(),
                removeAllowed = canRemovePlayer(player),
                moveAllowed = isSwapAllowed && selectedPlayer == player,
                selected = selectedPlayer == player,
                paymentStatusIcon = MatchPlayerPaymentStatus.hidden
            )
        }
    }

    private fun editPlayerMode() = when {
        // Results pending takes precedence. It becomes swap mode only when swapping is allowed and
        // no team has a free slot left to fill.
        canAddResults() -> if (isSwapAllowed() && !canAddPlayers()) MatchEditPlayerMode.swap else MatchEditPlayerMode.results
        canAddPlayers() || canRemovePlayers() -> MatchEditPlayerMode.edit
        else -> MatchEditPlayerMode.view
    }

    internal fun canAddResults(): Boolean {
        if (interactor.currentUserIsOwner || interactor.isCurrentUserInMatch) {
            // Only owners and players can add results, and only while results are awaited or were
            // rejected.
            if (interactor.match?.resultsStatus == MatchResultsStatus.WaitingFor || interactor.match?.resultsStatus == MatchResultsStatus.Rejected) {
                return true
            }
        }
        return false
    }

    private fun canAddPlayers(): Boolean {
        val match = interactor.match ?: return false
        if (!match.editAllowed) {
            return false
        }

        if (!match.registrationAllowed) {
            return false
        }

        // Adding is possible while at least one team has room.
        return match.teams.any { it.hasEmptySpace }
    }

    internal fun canAddPlayer(match: Match, team: MatchTeam, position: Int): Boolean {
        if (!canAddPlayers()) return false
        if (!team.hasEmptySpace) return false
        // Only the slot right after the last player counts as addable. For example, with one
        // player, position 1 can be added to, while position 0 is occupied and falls through to
        // swapping.
        if (position != team.players.size) return false

        // we prevent adding a player if we've a mixed match and the same gender has been used on current team
        val userGender = interactor.user?.gender
        // A null or hidden gender skips the mixed-team check.
        if (match.gender == MatchGender.mixed && userGender != null && userGender != Gender.hidden && team.hasPlayerWithGender(userGender)) {
            return false
        }

        return when (match.registrationType) {
            MatchRegistrationType.self -> {
                // Only user can add himself on an empty spot.
                team.players.none { it.userId == interactor.user?.id }
            }
            MatchRegistrationType.any -> {
                // Allow user to add any other player as long as one slot is empty.
                true
            }
            else -> false
        }
    }

    internal fun canRemovePlayers(): Boolean {
        val match = interactor.match ?: return false
        if (!match.editAllowed) {
            return false
        }
        // Removal is only possible while registration is open.
        return match.registrationStatus == MatchRegistrationStatus.open
    }

    internal fun canRemovePlayer(player: MatchPlayer): Boolean {
        // Current user can remove himselfs or all players in the match if he has permissions
        if (!canRemovePlayers()) return false
        val userId = interactor.user?.id ?: return false

        // Users can remove themselves. Owners can remove anyone. A logged-out user can remove no
        // one.
        return userId == player.userId || interactor.currentUserIsOwner
    }

    internal fun isSwapAllowed(): Boolean {
        if (!(interactor.currentUserIsOwner || interactor.isCurrentUserInMatch)) {
            return false
        }

        val match = interactor.match ?: return false

        // For a match that is not hidden, swapping is only allowed while results can be added. For
        // hidden matches, only the ownership check and editAllowed apply.
        if (match.visibility != MatchVisibility.hidden && !canAddResults()) {
            return false
        }

        return interactor.match?.editAllowed == true
    }

    private fun addPlayerMessage(match: Match) = when (match.registrationType) {
        // The label depends on whether the current user already plays: move or add for self
        // registration, invite or add for open registration.
        MatchRegistrationType.self -> getString(if (interactor.isCurrentUserInMatch) R.string.match_players_slot_move else R.string.match_players_slot_add)
        MatchRegistrationType.any -> getString(if (interactor.isCurrentUserInMatch) R.string.match_players_slot_invite else R.string.match_players_slot_add)
        else -> ""
    }

    // endregion
}
