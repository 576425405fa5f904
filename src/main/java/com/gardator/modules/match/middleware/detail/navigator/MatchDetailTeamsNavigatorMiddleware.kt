/*
 * Turns the teams section's view actions and action results into navigation, dialogs and
 * message-bar output; it keeps no state of its own except a per-match invitation flag in key-value
 * storage. onAction handles three presses: player removal, which opens a removal dialog;
 * partner-added info, which opens the share screen at most once per match; and the out-of-range
 * chip, which opens a match-type info dialog. onActionResult opens the login, edit-players and
 * user-profile screens and shows success or error messages. Removal is split in two steps: the
 * dialog callback dispatches removePlayer back into the presenter instead of removing anything
 * here.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchJoinRequest
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.players
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.extension.getInvitationFlag
import com.gardator.modules.match.extension.setInvitationFlag
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.createRemovalDialog
import com.gardator.modules.match.model.determineRemovalPlayerType
import com.gardator.modules.match.presenter.detail.MatchDetailTeamsException
import com.gardator.modules.match.presenter.detail.MatchDetailTeamsPresenter
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsViewAction
import com.gardator.modules.match.view.dialog.MatchTypeInformativeDialogView
import com.gardator.modules.match.view.dialog.MatchTypeInformativeDialogViewItem
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString

class MatchDetailTeamsNavigatorMiddleware(private val interactor: MatchDetailInteractor, private val intentProvider: MatchIntentProvider.Internal,
                                          private val externalIntentProvider: MatchIntentProvider.External, private val messageBarManager: IMessageBarManager,
                                          private val navigationManager: INavigationManager, private val storage: IKeyValueStorage) : MVIMiddleware<MatchDetailTeamsStatus, MatchDetailTeamsViewAction, MatchDetailTeamsActionResult>() {

    /**
     * Both entry points return early unless the presenter is a MatchDetailTeamsPresenter, because
     * dispatchRemovePlayer needs that type.
     */
    override fun onAction(action: MatchDetailTeamsViewAction, presenter: MVIPresenter<MatchDetailTeamsStatus, MatchDetailTeamsViewAction, MatchDetailTeamsActionResult>) {
        if(presenter !is MatchDetailTeamsPresenter) return
        when(action) {
            is MatchDetailTeamsViewAction.pressPlayerRemoval -> {
                // The removal dialog needs both the match and the current user id; if either is
                // missing, no dialog is shown.
                val match = interactor.match ?: return
                val currentUserId = interactor.currentUserId ?: return
                val playerType = match.determineRemovalPlayerType(currentUserId)
                // The lambda runs only when the dialog calls it; it sends removePlayer through the
                // presenter, so the removal goes through the normal action pipeline and not
                // through this middleware.
                val removalDialog = playerType.createRemovalDialog { dispatchRemovePlayer(presenter) }
                navigationManager.showDialog(removalDialog, DialogAnimation.standard)
            }
            is MatchDetailTeamsViewAction.showPartnerAddedInfo -> {
                val match = interactor.match ?: return
                // The share screen is shown once per match. The flag is read first and set only
                // after showing, so the first call with a false flag shows the screen and sets it
                // true, and later calls do nothing. Without a registration id nothing is shown and
                // the flag stays unset, so a later call can still show the screen.
                if(interactor.hasRegistrationId && !storage.getInvitationFlag(match.matchId)){
                    navigationManager.show(intentProvider.matchDetailShare(match), NavigationAnimation.floatingBottom)
                    storage.setInvitationFlag(match.matchId, true)
                }
            }
            is MatchDetailTeamsViewAction.pressOutOfRangeChip -> {
                // With no match loaded the chip press is ignored; showMatchTypeInfo applies
                // further checks of its own.
                val match = interactor.match ?: return
                showMatchTypeInfo(match)
            }
            else -> Unit
        }
    }

    override fun onActionResult(result: MatchDetailTeamsActionResult, presenter: MVIPresenter<MatchDetailTeamsStatus, MatchDetailTeamsViewAction, MatchDetailTeamsActionResult>) {
        if(presenter !is MatchDetailTeamsPresenter) return
        when(result) {
            is MatchDetailTeamsActionResult.showLogin -> {
                // A null intent from the provider means no navigation happens for showLogin.
                val matchesIntent = externalIntentProvider.matchesForYou() ?: return
                navigationManager.show(matchesIntent)
            }
            is MatchDetailTeamsActionResult.showEditPlayers -> {
                // The edit screen's intent is built from the whole interactor, not only from the
                // match.
                val modifyPlayersIntent = intentProvider.matchDetailEdit(interactor)
                navigationManager.show(modifyPlayersIntent)
            }
            is MatchDetailTeamsActionResult.showUserProfile -> {
                // The profile screen needs the user and the sport id from the result; a null
                // intent leaves the user on the current screen.
                val userMatchesIntent = externalIntentProvider
                        .userMatches(result.user, result.sportId) ?: return
                navigationManager.show(userMatchesIntent)
            }
            is MatchDetailTeamsActionResult.showSuccessMessage -> {
                messageBarManager.showSuccess(result.message)
            }
            is MatchDetailTeamsActionResult.showErrorMessage -> {
                // Only noGardatorUser gets a fixed localized text; every other error goes to
                // reportError unchanged.
                if(result.error is MatchDetailTeamsException.noGardatorUser) {
                    messageBarManager.showError(getString(R.string.b8))
                } else {
                    messageBarManager.reportError(result.error)
                }
            }
            else -> Unit
        }
    }

    //region Helpers

    private fun dispatchRemovePlayer(presenter: MatchDetailTeamsPresenter) {
        // Runs from the removal dialog's callback, so removePlayer re-enters onAction as a new
        // action, where it falls into the else branch.
        presenter.dispatch(MatchDetailTeamsViewAction.removePlayer)
    }

    /**
     * No dialog opens when the mode is null or automatic, or when the match has no players.
     */
    private fun showMatchTypeInfo(match: Match) {
        val competitionMode = match.competitionMode ?: return
        if (competitionMode != MatchCompetitionMode.automatic && match.players.isNotEmpty()) {
            // A missing maxLevel becomes the text "7" and a missing minLevel becomes "0", so the
            // dialog always gets two strings.
            val maxLevelText = match.maxLevel?.toString() ?: "7"
            val minLevelText = match.minLevel?.toString() ?: "0"
            // The predicate is true for a request that is approved and whose user id belongs to a
            // current player; how the interactor applies it decides which users end up in the
            // list.
            val pendingJoinRequests = interactor.getJoinRequestUsers(match) { joinRequest ->
                match.isApprovedRequestInMatch(joinRequest)
            }
            // takeIf turns an empty user list into null, so the item gets either a non-empty list
            // or null. Any mode other than friendly or competitive yields a null item.
            val matchItem = when (competitionMode) {
                MatchCompetitionMode.friendly -> MatchTypeInformativeDialogViewItem
                        .friendly(minLevelText, maxLevelText, pendingJoinRequests.takeIf { it.isNotEmpty() }, false)
                MatchCompetitionMode.competitive -> MatchTypeInformativeDialogViewItem
                        .competitive(minLevelText, maxLevelText, pendingJoinRequests.takeIf { it.isNotEmpty() }, false)
                else -> null
            }

            // The dialog carries a fixed message plus a custom view inflated with the navigation
            // manager's context.
            val dialogIntent = DialogIntent().withMessage(R.string.b)
            dialogIntent.withCustomView(MatchTypeInformativeDialogView.createView(matchItem, R.layout.n, navigationManager.getContext()))

            navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
        }
    }

    /**
     * Both conditions must hold: an approved request whose user is not among the players gives
     * false, and so does a pending request whose user is already a player.
     */
    private fun Match.isApprovedRequestInMatch(joinRequest: MatchJoinRequest) =
        joinRequest.status == MatchJoinRequestStatus.approved && this.players.any { it.isRequestPlayer(joinRequest) }

    /**
     * Compares by user id only.
     */
    private fun MatchPlayer.isRequestPlayer(joinRequest: MatchJoinRequest) = this.userId == joinRequest.userId
    //endregion

}
