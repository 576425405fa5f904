/*
 * Turns bottom-action results from the match detail screen into side effects: message bar reports,
 * pushed screens, dialogs and an external URL. Each result enters through onActionResult, which
 * routes the handled cases to private helpers and ignores every other result. Several helpers pass
 * callbacks to dialogs or to the screens they open. Those callbacks dispatch view actions through
 * the presenter that arrived with the result, so the user's choice comes back into the MVI loop as
 * a new action. The interactor supplies current-user and match data, and some intent builders
 * receive it directly.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.synedor.utils.getFormattedString

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchJoinRequestInfoStatus
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.players
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.dalsatia.service.IConfigurationService
import com.gardator.foundation.extension.any
import com.gardator.foundation.remoteconfig.ABTest
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.extension.genderLabel
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.createRemovalDialog
import com.gardator.modules.match.model.determineRemovalPlayerType
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.validator.MatchRegistrationValidationFailReason
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewState
import com.gardator.modules.match.view.dialog.MatchTypeInformativeDialogView
import com.gardator.modules.match.view.dialog.MatchTypeInformativeDialogViewItem
import com.gardator.modules.match.view.share.model.ShareMatchOptionFactory
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.utils.Context
import com.synedor.utils.getString
import android.content.pm.PackageManager

/**
 * Navigation-side middleware for the match detail bottom actions. Handles the action results
 * that push intents, show dialogs, or open external flows.
 */
internal class MatchDetailBottomActionsNavigationMiddleware(
    private val interactor: MatchDetailInteractor,
    private val intentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val configurationService: IConfigurationService,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val remoteConfig: IMatchRemoteConfigurationProvider,
    private val outgoingManager: IOutgoingManager
) : MVIMiddleware<
    MatchDetailBottomActionsViewState,
    MatchDetailBottomActionsViewAction,
    MatchDetailBottomActionsActionResult
>() {

    override fun onActionResult(
        result: MatchDetailBottomActionsActionResult,
        presenter: MVIPresenter<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>
    ) {
        when (result) {
            is MatchDetailBottomActionsActionResult.onSnackbarError -> {
                messageBarManager.reportError(result.error)
            }

            is MatchDetailBottomActionsActionResult.onSnackbarSuccess -> {
                messageBarManager.showSuccess(result.message)
            }

            is MatchDetailBottomActionsActionResult.showLogin -> {
                // When the external provider returns no intent, the result is dropped and nothing
                // is shown.
                val intent = externalIntentProvider.matchesForYou() ?: return
                navigationManager.show(intent)
            }

            is MatchDetailBottomActionsActionResult.showCreatePost -> {
                showCreatePostOptions(result.match, presenter)
            }

            is MatchDetailBottomActionsActionResult.showEditPlayers -> {
                navigationManager.show(intentProvider.matchDetailEdit(interactor))
            }

            is MatchDetailBottomActionsActionResult.showEditResults -> {
                navigationManager.show(intentProvider.matchDetailPartner(interactor))
            }

            is MatchDetailBottomActionsActionResult.showRemoveEnrollmentDialog -> {
                // The user must be a player in the match and must sit on one of its teams. If
                // either lookup fails, no dialog appears, so the confirm action always carries a
                // non-null player and team.
                val player = result.match.players.find { it.userId == result.userId } ?: return
                val team = result.match.teams.find { it.players.contains(player) } ?: return
                // The removal action is dispatched only when the user confirms in the dialog, not
                // when the dialog opens.
                showRemovePlayerDialog(result.match, result.userId) {
                    presenter.dispatch(
                        MatchDetailBottomActionsViewAction.didConfirmPlayerEnrollmentRemoval(
                            userId = result.userId,
                            player = player,
                            team = team
                        )
                    )
                }
            }

            is MatchDetailBottomActionsActionResult.showCancelJoinRequestDialog -> {
                showCancelJoinRequestDialog {
                    presenter.dispatch(
                        MatchDetailBottomActionsViewAction.didConfirmJoinRequestCancel
                    )
                }
            }

            is MatchDetailBottomActionsActionResult.showJoinRequestFlow -> {
                openJoinRequestFlow()
            }

            is MatchDetailBottomActionsActionResult.showMatchRegistrationPayment -> {
                openRegistrationPayment(result.match, result.team)
            }

            is MatchDetailBottomActionsActionResult.showRegistrationRestrictionInfoDialog -> {
                handleRegistrationValidationFailure(result.match, result.reason, presenter)
            }

            is MatchDetailBottomActionsActionResult.showConfigurationInfoDialog -> {
                showMatchTypeInfoDialog(result.match)
            }

            // Other results are not handled by navigation.
            else -> Unit
        }
    }

    // ============ Helpers ============

    private fun showLevelRequiredDialog(match: Match) {
        // Uses the match id's description when the configuration, the sport entry or its name is
        // null.
        val sportName = configurationService.configuration
            ?.configurationForSport(match.sportId)
            ?.name
            ?: match.matchId.description
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.T2)
            .withMessage(Context.getFormattedString(R.string.S2, sportName))
            .withNeutralAction(R.string.R2) {
                // Opens sport configuration, and its completion callback returns to this match's
                // detail screen with animation. If the provider returns no intent, the neutral
                // action does nothing.
                externalIntentProvider.sportConfigure(match.sportId) {
                    navigationManager.popToMatchDetail(match, animated = true)
                }?.let(navigationManager::show)
            }
            .withPositiveAction(R.string.Q0)
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun showGenderErrorDialog(match: Match) {
        // The title stays null when the match has no gender or when no label resource comes back
        // for it.
        val title = match.gender?.genderLabel()?.let { getString(it) }
        // Mixed matches get one message, and every other gender value, including null, gets the
        // other.
        val message = if (match.gender == MatchGender.mixed) {
            Context.getString2(R.string.J2)
        } else {
            Context.getString2(R.string.I2)
        }
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(title)
            .withMessage(message)
            .withNegativeAction(R.string.b)
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun openJoinRequestFlow() {
        val intent = intentProvider.matchDetailSort(interactor)
        navigationManager.show(intent)
    }

    private fun openSpotRequest(match: Match, minConfidence: Int?, onComplete: () -> Unit) {
        // Only the open join-request status leads to the spot conditions screen. Any other status
        // shows the closed-match dialog instead and stops.
        if (match.joinRequestsInfo.status != MatchJoinRequestInfoStatus.open) {
            showMatchClosedDialog()
            return
        }

        // onComplete is handed over as createSpotRequest, so that screen decides whether and when
        // the spot request is dispatched.
        val intent = intentProvider.matchSpotConditions(
            matchType = match.competitionMode,
            minConfidence = minConfidence,
            minLevel = match.minLevel,
            maxLevel = match.maxLevel,
            createSpotRequest = onComplete
        )
        navigationManager.show(intent)
    }

    private fun handleRegistrationValidationFailure(
        match: Match,
        reason: MatchRegistrationValidationFailReason?,
        presenter: MVIPresenter<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>
    ) {
        // A null reason ends the handling without showing anything.
        when (reason ?: return) {
            MatchRegistrationValidationFailReason.genderRequired -> {
                // The profile editor reports the updated user. A null user dispatches
                // Gender.hidden, so the action always carries a gender.
                openEditProfile {
                    presenter.dispatch(
                        MatchDetailBottomActionsViewAction.didDefineGender(
                            gender = it?.gender ?: Gender.hidden
                        )
                    )
                }
            }

            MatchRegistrationValidationFailReason.genderError -> {
                showGenderErrorDialog(match)
            }

            MatchRegistrationValidationFailReason.levelRequired -> {
                showLevelRequiredDialog(match)
            }

            MatchRegistrationValidationFailReason.levelError -> {
                // Level errors open spot conditions with no confidence threshold. On completion, a
                // spot request with reason "Level" is dispatched for this match.
                openSpotRequest(match, minConfidence = null) {
                    presenter.dispatch(
                        MatchDetailBottomActionsViewAction.didRequestSpot(
                            reason = "Level",
                            match = match
                        )
                    )
                }
            }

            MatchRegistrationValidationFailReason.confidenceError -> {
                // Confidence becomes a whole percentage by truncation: 0.857 times 100 is 85.7,
                // which toInt turns into 85. A null confidence passes null, and the completion
                // dispatches the same "Level" spot request as a level error.
                openSpotRequest(
                    match,
                    minConfidence = match.minLevelConfidence?.let { (it * 100).toInt() }
                ) {
                    presenter.dispatch(
                        MatchDetailBottomActionsViewAction.didRequestSpot(
                            reason = "Level",
                            match = match
                        )
                    )
                }
            }
        }
    }

    private fun showRemovePlayerDialog(
        match: Match,
        userId: Id,
        onConfirm: () -> Unit
    ) {
        // The removal type is derived from the match and the user being removed. The dialog it
        // builds is the one that calls onConfirm.
        val removalType = match.determineRemovalPlayerType(userId)
        val dialog = removalType.createRemovalDialog(onConfirm)
        navigationManager.showDialog(dialog, DialogAnimation.standard)
    }

    private fun showCancelJoinRequestDialog(onConfirm: () -> Unit) {
        // Only the positive action runs onConfirm. The negative action and a cancel just close the
        // dialog, and nothing is dispatched.
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.d3)
            .withMessage(R.string.c3)
            .withPositiveAction(R.string.b3, onConfirm)
            .withNegativeAction(R.string.y7)
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun showCreatePostOptions(match: Match, presenter: MVIPresenter<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>) {
        // Whether the package is installed is what the rest of this flow treats as the installed
        // flag.
        val isInstagramInstalled = isAppInstalled("com.instagram.android")
        // The create-post request is dispatched before any screen opens. The installed flag is
        // computed once and reused for both channels, so every dispatched action reports the same
        // value.
        presenter.dispatch(
            MatchDetailBottomActionsViewAction.didRequestCreatePost(
                match = match,
                isInstagramInstalled = isInstagramInstalled
            )
        )
        // Only users in variant A who are also in the match get the channel menu. All other users
        // go straight to the feed path with no menu.
        if (remoteConfig.abTest == ABTest.variantA && interactor.isCurrentUserInMatch) {
            val feedOption = {
                shareToFeed(match, isInstagramInstalled, presenter)
            }
            val instagramOption = {
                shareToInstagram(match, isInstagramInstalled, presenter)
            }
            // The two lambdas are run only when the user picks the matching menu entry.
            val postOptions = ShareMatchOptionFactory.buildPostOptions(
                onCreatePost = feedOption,
                onShareOnInstagram = instagramOption
            )
            val intent = intentProvider.matchMenu(
                title = R.string.a8,
                matchId = null,
                menu = postOptions
            )
            navigationManager.show(intent, NavigationAnimation.floatingBottom)
        } else {
            shareToFeed(match, isInstagramInstalled, presenter)
        }
    }

    // getPackageInfo throws NameNotFoundException for a missing package, and that maps to false. A
    // null context or package manager also gives false, because the comparison then becomes null
    // != null.
    private fun isAppInstalled(packageName: String): Boolean = try {
        Context.contextProvider.getContext()?.packageManager?.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun shareToFeed(
        match: Match,
        isInstagramInstalled: Boolean,
        presenter: MVIPresenter<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>
    ) {
        // The channel choice is recorded first and navigation follows. A null edit-result intent
        // leaves only the dispatched action.
        presenter.dispatch(
            MatchDetailBottomActionsViewAction.didSelectPostChannel(
                match = match,
                channel = MatchEvent.postChannelClicked.PostChannel.FEED,
                isInstagramInstalled = isInstagramInstalled
            )
        )
        externalIntentProvider
            .matchEditResult(match)
            ?.let { intent -> navigationManager.show(intent, NavigationAnimation.present) }
    }

    private fun shareToInstagram(
        match: Match,
        isInstagramInstalled: Boolean,
        presenter: MVIPresenter<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>
    ) {
        presenter.dispatch(
            MatchDetailBottomActionsViewAction.didSelectPostChannel(
                match = match,
                channel = MatchEvent.postChannelClicked.PostChannel.INSTAGRAM,
                isInstagramInstalled = isInstagramInstalled
            )
        )
        // Without the app installed, an external URL is opened instead of the in-app player flow.
        if (!isInstagramInstalled) {
            outgoingManager.openUrl(Context.getString2(R.string.O0))
        } else {
            // With no current user id, nothing opens after the dispatch.
            interactor.currentUserId?.let { userId ->
                val intent = intentProvider.matchPlayersFor(
                    userId = userId,
                    users = interactor.users,
                    match = match
                )
                navigationManager.show(
                    navigationIntent = intent,
                    animation = NavigationAnimation.present
                )
            }
        }
    }

    private fun openRegistrationPayment(match: Match, team: MatchTeam?) {
        // A null team ends the call, and so does a null editor intent, with no feedback to the
        // user.
        team ?: return
        val intent = externalIntentProvider.matchTeamEditor(
            match = match,
            team = team
        ) ?: return
        navigationManager.show(intent, NavigationAnimation.present)
    }

    private fun openEditProfile(onUserUpdated: (User?) -> Unit) {
        // The callback goes to the user editor and runs only if the editor calls it. A null intent
        // shows nothing, so the callback never runs.
        externalIntentProvider.userEditor(onUserUpdated)
            ?.let(navigationManager::show)
    }

    private fun showMatchTypeInfoDialog(match: Match) {
        val matchType = match.competitionMode ?: return
        // No dialog is shown for a missing mode, for automatic mode, or for a match that has no
        // players yet.
        if (matchType == MatchCompetitionMode.automatic || match.players.isEmpty()) return
        // Missing level bounds are shown as the strings "7" for the maximum and "0" for the
        // minimum.
        val maxLevel = match.maxLevel?.toString() ?: "7"
        val minLevel = match.minLevel?.toString() ?: "0"
        // Keeps only approved requests whose user already appears among the match players. An
        // empty result is passed on as null through takeIf.
        val joinRequestPlayers = interactor.getJoinRequestUsers(match) { request ->
            request.status == MatchJoinRequestStatus.approved &&
                match.players.any { it.userId == request.userId }
        }
        val viewItem = when (matchType) {
            MatchCompetitionMode.friendly -> {
                MatchTypeInformativeDialogViewItem.friendly(
                    minLevelRange = minLevel,
                    maxLevelRange = maxLevel,
                    spotRequestPlayers = joinRequestPlayers.takeIf { it.isNotEmpty() },
                    isCheckout = true
                )
            }

            MatchCompetitionMode.competitive -> {
                MatchTypeInformativeDialogViewItem.competitive(
                    minLevelRange = minLevel,
                    maxLevelRange = maxLevel,
                    spotRequestPlayers = joinRequestPlayers.takeIf { it.isNotEmpty() },
                    isCheckout = true
                )
            }

            else -> null
        }
        // The dialog has only a negative action, and its body is a custom view inflated with the
        // context from the context provider.
        val intent = DialogIntent()
            .withNegativeAction(R.string.b)
            .withCustomView(
                MatchTypeInformativeDialogView.createView(
                    item = viewItem,
                    withLayout = R.layout.n,
                    withContext = Context.contextProvider.getContext()
                )
            )
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun showMatchClosedDialog() {
        // Shown by openSpotRequest when join requests are not open. The dialog can be cancelled
        // and has one positive action.
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.B5)
            .withMessage(R.string.A5)
            .withPositiveAction(R.string.m)
        navigationManager.showDialog(intent, DialogAnimation.standard)
    }
}
