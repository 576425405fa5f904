/*
 * Performs the navigation side effects of the edit-players screen: dialogs, screens and message
 * bars chosen from action results. It acts only when the presenter is a
 * MatchEditPlayersMVIPresenter. Some flows feed back into the presenter: dialog and contact-picker
 * callbacks dispatch removeSlotConfirmed, contactSelected or didInviteContact, which the presenter
 * and the events middleware then handle. Data comes either from the result or from the interactor,
 * whose current match is read when a dialog is built.
 */
package com.gardator.modules.match.editplayers.middleware

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.players
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.coordinator.MatchNavigationId
import com.gardator.modules.match.editplayers.presenter.MatchEditPlayersMVIPresenter
import com.gardator.modules.match.editplayers.usecase.RemovePlayersUseCase
import com.gardator.modules.match.editplayers.view.MatchEditPlayersActionResult
import com.gardator.modules.match.editplayers.view.MatchEditPlayersViewAction
import com.gardator.modules.match.editplayers.view.MatchEditPlayersViewState
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.JoinRequestUser
import com.gardator.modules.match.view.dialog.MatchTypeInformativeDialogView
import com.gardator.modules.match.view.dialog.MatchTypeInformativeDialogViewItem
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString

internal class MatchEditPlayersNavigator(
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager,
    private val shareManager: IAppShareManager,
    private val interactor: MatchDetailInteractor
) : MVIMiddleware<MatchEditPlayersViewState, MatchEditPlayersViewAction, MatchEditPlayersActionResult>() {

    /**
     * Dismisses the screen registered under the matchEditPlayers navigation id.
     */
    private fun navigateToMatchEditPlayers() {
        navigationManager.dismissById(
            MatchNavigationId.matchEditPlayers.toString(),
            true
        )
    }

    /**
     * Shows nothing when the competition mode is missing or automatic, or when the match has no
     * players.
     */
    private fun showConfigurationInfo(match: Match) {
        val competitionMode = match.competitionMode ?: return
        if (competitionMode == MatchCompetitionMode.automatic) return

        if (match.players.isEmpty()) return

        // When a bound is missing, the strings "7" and "0" are passed to the dialog in its place.
        val maxLevel = match.maxLevel?.toString() ?: "7"
        val minLevel = match.minLevel?.toString() ?: "0"

        // Approved join requests whose user is already among the match players
        val requests = match.joinRequestsInfo.requests
            .filter { request ->
                request.status == MatchJoinRequestStatus.approved &&
                        match.players.any { it.userId == request.userId }
            }

        // Resolves each approved request to a user through the interactor, keeping only the id
        // value, full name and picture that the dialog needs.
        val users = requests.mapNotNullCatching {
            interactor.findUserForRequest(it)
        }.map { user ->
            JoinRequestUser(userId = user.id.value, name = user.fullName, image = user.picture)
        }

        // Modes other than friendly and competitive pass a null item. An empty user list is passed
        // as null rather than as an empty list.
        val customView = MatchTypeInformativeDialogView.createView(
            item = when (competitionMode) {
                MatchCompetitionMode.friendly -> MatchTypeInformativeDialogViewItem.friendly(
                    minLevelRange = minLevel,
                    maxLevelRange = maxLevel,
                    spotRequestPlayers = users.takeIf { it.isNotEmpty() },
                    isCheckout = true
                )
                MatchCompetitionMode.competitive -> MatchTypeInformativeDialogViewItem.competitive(
                    minLevelRange = minLevel,
                    maxLevelRange = maxLevel,
                    spotRequestPlayers = users.takeIf { it.isNotEmpty() },
                    isCheckout = true
                )
                else -> null
            },
            withLayout = R.layout.match_type_informative_dialog,
            withContext = navigationManager.getContext()
        )

        // The single extra action has a null handler, so the dialog only shows information.
        val dialog = DialogIntent()
            .withExtraAction(R.string.match_type_info_action, null)
            .withCustomView(customView)
        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    private fun showRemoveConfirmation(
        useCaseResult: RemovePlayersUseCase.Response,
        presenter: MVIPresenter<MatchEditPlayersViewState, MatchEditPlayersViewAction, MatchEditPlayersActionResult>
    ) {
        // Only a confirmationRequired response opens a dialog; any other response returns without
        // showing anything.
        if (useCaseResult !is RemovePlayersUseCase.Response.confirmationRequired)
            return

        // Accepting dispatches removeSlotConfirmed with the pending request, so the removal
        // proceeds only after the user confirms. If the helper returns null, nothing is shown.
        val alertIntent = MatchPlayerRemoveDialogHelper.createRemovalDialog(
            removalMode = useCaseResult.type,
            onAccept = {
                presenter.dispatch(
                    MatchEditPlayersViewAction.removeSlotConfirmed(
                        useCaseResult.pendingRequest
                    )
                )
            }
        )

        if (alertIntent != null) {
            navigationManager.showDialog(alertIntent, DialogAnimation.standard)
        }
    }

    private fun showContactSelector(
        phoneRequired: Boolean,
        team: String,
        presenter: MVIPresenter<MatchEditPlayersViewState, MatchEditPlayersViewAction, MatchEditPlayersActionResult>
    ) {
        // The completion callback always dispatches contactSelected, even with a null contact. The
        // share prompt appears only when a contact was picked, it has no userId and a phone was
        // not required.
        val intent = externalIntentProvider.phoneVerification(
            phoneRequired = phoneRequired,
            onComplete = { contact, user ->
                presenter.dispatch(
                    MatchEditPlayersViewAction.contactSelected(
                        contact = contact,
                        user = user,
                        team = team
                    )
                )

                if (contact != null && contact.userId == null && !phoneRequired) {
                    showShareDialog { match ->
                        shareManager.shareMatchWithContact(match, contact)
                        // After sharing, didInviteContact lets the events middleware post the
                        // share-invite event for the same match.
                        presenter.dispatch(MatchEditPlayersViewAction.didInviteContact(match = match))
                    }
                }
            }
        )

        // A null intent from the provider means the contact selector is not opened.
        if (intent != null) {
            navigationManager.show(intent, NavigationAnimation.present)
        }
    }

    /**
     * The results screen is shown first, and the edit-players screen is dismissed afterwards.
     */
    private fun navigateToEditResults() {
        val resultsIntent = internalIntentProvider.matchDetailPartner(interactor)
        navigationManager.show(resultsIntent)
        navigateToMatchEditPlayers()
    }

    private fun showShareDialog(onShare: (Match) -> Unit) {
        // Without a current match on the interactor, no share dialog appears. The match is
        // captured here, so onShare receives the match as it was when the dialog was built.
        val match = interactor.match ?: return
        val dialog = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.share_invitation_title)
            .withMessage(R.string.share_invitation_message)
            .withNegativeAction(R.string.share_invitation_share) {
                onShare.invoke(match)
            }
            .withNeutralAction(R.string.share_invitation_dismiss, null)

        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    /**
     * Opens the team editor for the given match and team only when the provider returns an intent.
     */
    private fun showMatchPayment(match: Match, team: MatchTeam) {
        val intent = externalIntentProvider.matchTeamEditor(match, team)
        if (intent != null) {
            navigationManager.show(intent)
        }
    }

    override fun onActionResult(
        result: MatchEditPlayersActionResult,
        presenter: MVIPresenter<MatchEditPlayersViewState, MatchEditPlayersViewAction, MatchEditPlayersActionResult>
    ) {
        // Other presenter types are ignored entirely, so none of the branches below run for them.
        if (presenter !is MatchEditPlayersMVIPresenter) return

        when (result) {
            MatchEditPlayersActionResult.showEditResults -> {
                navigateToEditResults()
            }

            is MatchEditPlayersActionResult.showConfirmationDialog -> {
                showRemoveConfirmation(result.useCaseResult, presenter)
            }

            is MatchEditPlayersActionResult.reservationCancelled -> {
                // Opens the edit-players screen for the cancelled reservation's match, if the
                // provider returns an intent.
                val fragment = externalIntentProvider.matchEditPlayersFor(result.match)
                if (fragment != null) {
                    navigationManager.show(fragment)
                }
            }

            is MatchEditPlayersActionResult.snackbarSuccess -> {
                messageBarManager.showSuccess(result.message)
            }

            is MatchEditPlayersActionResult.snackbarError -> {
                messageBarManager.showError(result.message)
            }

            is MatchEditPlayersActionResult.matchDetailDidRemovePlayer -> {
                // Uses a fixed message; the removed player's details are used only by the events
                // middleware.
                messageBarManager.showSuccess(getString(R.string.player_removed_message))
            }

            is MatchEditPlayersActionResult.showContactSelector -> {
                showContactSelector(result.phoneRequired, result.team, presenter)
            }

            is MatchEditPlayersActionResult.showMatchPayment -> {
                showMatchPayment(result.match, result.team)
            }

            is MatchEditPlayersActionResult.showConfigurationInfo -> {
                showConfigurationInfo(result.match)
            }

            else -> Unit
        }
    }

}
