/*
 * Runs the options menu for a match detail screen, shown in its own activity. It starts with the
 * menu list it is given. When the view reports that it was presented, the presenter fetches the
 * match's surveys. If the user can rate players and that list comes back empty, it emits
 * addSurveyItem, and reduce turns this into a freshly mapped option list that includes the survey
 * entry. Every other menu selection is handled only as side effects: closing the activity,
 * navigating, showing a dialog, calling a service and posting analytics events. None of these
 * paths changes the view state. Shared data lives in the interactor, and most options return
 * silently unless its match is loaded.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.MatchRegistrationStatus
import com.dalsatia.model.match.MatchRegistrationType
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.players
import com.dalsatia.service.IMatchService
import com.dalsatia.service.ISurveyService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.manager.IHelpManager
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.MatchDetailOptionItem
import com.gardator.modules.match.model.MatchDetailOptionTypeView
import com.gardator.modules.match.presenter.mapper.MatchDetailOptionsMapper
import com.gardator.modules.match.presenter.share.share.toChatMatchItem
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.view.detail.MatchDetailOptionsActionResult
import com.gardator.modules.match.view.detail.MatchDetailOptionsViewAction
import com.gardator.modules.match.view.detail.MatchDetailOptionsViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString

class MatchDetailOptionsMVIPresenter constructor(
    private val interactor: MatchDetailInteractor,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val helpManager: IHelpManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val shareManager: IAppShareManager,
    private val matchService: IMatchService,
    private val surveyService: ISurveyService,
    private val userService: IUserService,
    private val remoteConfigProvider: IMatchRemoteConfigurationProvider,
    menuList: List<MatchDetailOptionItem>
) : MVIPresenter<MatchDetailOptionsViewState, MatchDetailOptionsViewAction, MatchDetailOptionsActionResult>(
    initialState = MatchDetailOptionsViewState(menuList)
) {
    override fun performAction(
        action: MatchDetailOptionsViewAction,
        results: (MatchDetailOptionsActionResult) -> Unit
    ) {
        // viewPresented is the only action that can produce a result. selectMenuOption dispatches
        // on the option type, and two pairs share a handler: players with editPlayers, and
        // resultOption with addResult.
        when (action) {
            is MatchDetailOptionsViewAction.viewPresented -> fetchSurveyItem(results)
            is MatchDetailOptionsViewAction.selectMenuOption -> {
                when (action.type) {
                    MatchDetailOptionTypeView.reservation -> openReservation()
                    MatchDetailOptionTypeView.players,
                    MatchDetailOptionTypeView.editPlayers -> editPlayers()
                    MatchDetailOptionTypeView.cancelEnrollment -> cancelEnrollment()
                    MatchDetailOptionTypeView.cancellationPolicy -> showCancellationPolicy()
                    MatchDetailOptionTypeView.resultOption,
                    MatchDetailOptionTypeView.addResult -> openResults()
                    MatchDetailOptionTypeView.confirmationResendOption -> resendTicket()
                    MatchDetailOptionTypeView.editCommunityMatch -> editCommunityMatch()
                    MatchDetailOptionTypeView.cancelCommunityMath -> cancelCommunityMatch()
                    MatchDetailOptionTypeView.liveChat -> contactSupport()
                    MatchDetailOptionTypeView.forwardByChat -> shareViaChat()
                    MatchDetailOptionTypeView.shareOutside -> shareOutside()
                    MatchDetailOptionTypeView.survey -> openSurvey()
                    MatchDetailOptionTypeView.details -> openBooking()
                }
            }
        }
    }

    override fun reduce(
        currentViewState: MatchDetailOptionsViewState,
        result: MatchDetailOptionsActionResult
    ): MatchDetailOptionsViewState {
        return when (result) {
            // The list is not appended to currentViewState.optionList. Instead, the mapper
            // rebuilds the whole list from the interactor with withSurvey = true, so whatever list
            // the state held before is replaced.
            MatchDetailOptionsActionResult.addSurveyItem -> {
                currentViewState.copy(
                    optionList = MatchDetailOptionsMapper().getOptions(
                        interactor = interactor,
                        remoteConfigProvider = remoteConfigProvider,
                        withSurvey = true,
                    )
                )
            }
        }
    }

    private fun fetchSurveyItem(results: (MatchDetailOptionsActionResult) -> Unit) {
        // Nothing is fetched when no match is loaded or canRatePlayers is false. Only a fulfilled
        // fetch that returns an empty list adds the survey item. A non-empty list leaves the menu
        // as it was.
        interactor.match?.let { match ->
            if (interactor.canRatePlayers) {
                surveyService.fetchSurvey(match.matchId)
                    .onFulfilled { surveys ->
                        if (surveys.isEmpty()) {
                            results(MatchDetailOptionsActionResult.addSurveyItem)
                        }
                    }
            }
        }
    }

    // MARK: - Private Methods

    private fun dismissSheet() {
        // Every handler except editCommunityMatch and cancelCommunityMatch calls this first,
        // before its own navigation or service call. Those two call it only inside their
        // completion callbacks.
        navigationManager.getActivity()?.finish()
    }

    private fun resendTicket() {
        // These four guards resolve the session user's player and the team containing that player.
        // The team match uses contains, so it depends on player equality. If any lookup fails, the
        // method returns before the menu closes.
        val match = interactor.match ?: return
        val userId = userService.observeUserSession().value ?: return
        val player = match.players.find { player -> player.userId == userId } ?: return
        val team = match.teams.find { team -> team.players.contains(player) } ?: return

        dismissSheet()

        // The request sets the user's team to the team just found, which is the one already
        // holding the player. Fulfilment shows a success message, and failure is reported through
        // the message bar.
        matchService
            .setPlayerTeam(interactor.matchId, team.id, userId)
            .onFulfilled {
                messageBarManager.showSuccess(R.string.e8)
            }
            .fail2 { messageBarManager.reportError(it) }

        // This event is posted right after the request is started, not once it completes.
        appEventManager.post(
            MatchEvent.matchDetailOptionsSelectedOption(
                option = "Resend Ticket"
            )
        )
    }

    private fun shareOutside() {
        val match = interactor.match ?: return

        dismissSheet()

        shareManager.shareMatch(match)

        appEventManager.post(MatchEvent.matchOptionShareOutside)
    }

    private fun shareViaChat() {
        val match = interactor.match ?: return

        dismissSheet()

        appEventManager.post(MatchEvent.matchOptionShareViaChat)

        // The chat target is built from the match together with the interactor, with groups shown,
        // and is pushed as a new screen.
        navigationManager.show(internalIntentProvider.chatMatch(
                match = match.toChatMatchItem(interactor),
                showGroups = true
            ),
            animation = NavigationAnimation.push
        )
    }

    private fun showCancellationPolicy() {
        dismissSheet()

        // The dialog has only a negative action, so it just shows the policy and has nothing to
        // confirm.
        val intent = DialogIntent().apply {
            withTitle(R.string.z8)
            withMessage(R.string.W1)
            withNegativeAction(R.string.z0)
            withDelay()
        }

        navigationManager.showDialog(intent, DialogAnimation.standard)

        appEventManager.post(
            MatchEvent.matchDetailOptionsSelectedOption(
                option = "Cancellation Policy"
            )
        )
    }

    private fun openBooking() {
        val match = interactor.match ?: return
        // Unlike openReservation, there is no check for ownership or booking state here. The
        // method returns silently, with the menu still open, when the provider gives no intent.
        val reservationIntent = externalIntentProvider.matchById(match.matchId) ?: return

        dismissSheet()

        navigationManager.show(reservationIntent,
            animation = NavigationAnimation.push
        )

        appEventManager.post(MatchEvent.matchDetailOpenReservation(match))

        appEventManager.post(
            MatchEvent.matchDetailOptionsSelectedOption(
                option = "See Booking"
            )
        )
    }

    private fun editCommunityMatch() {
        val match = interactor.match ?: return

        // The menu is closed, the match reloaded and success shown only inside the callback given
        // to matchEdit. Opening the edit screen does none of these. A null intent aborts without
        // any feedback.
        val intent = internalIntentProvider.matchEdit(match = match) {
            dismissSheet()
            interactor.loadMatch()
            messageBarManager.showSuccess(getString(R.string.n3), getString(R.string.m3))
        } ?: return

        navigationManager.show(intent)
    }

    private fun cancelCommunityMatch() {
        // cancelReservation may return null, and then nothing happens at all. The menu closes only
        // on fulfilment, and no analytics event is posted for this option.
        interactor.cancelReservation()?.onFulfilled {
            dismissSheet()
        }?.fail2 {
            messageBarManager.reportError(it)
        }
    }

    private fun contactSupport() {
        dismissSheet()

        helpManager.openHelp()

        appEventManager.post(
            MatchEvent.matchDetailOptionsSelectedOption(
                option = "Contact Gardator"
            )
        )
    }

    private fun editPlayers() {
        val match = interactor.match ?: return

        dismissSheet()

        // Navigation happens only when a match is loaded, even though the intent is built from the
        // interactor alone.
        navigationManager.show(
            navigationIntent = internalIntentProvider.matchDetailEdit(interactor)
        )

        appEventManager.post(
            MatchEvent.matchDetailEditPlayers(
                match = match,
                userIsPlayer = interactor.isCurrentUserInMatch
            )
        )

        // The label is "Edit Players" only when registration is open, the user is in the match and
        // the registration type is any. A member looking at a match with closed registration is
        // therefore logged as "Players".
        val option = if (match.registrationStatus == MatchRegistrationStatus.open
            && interactor.isCurrentUserInMatch
            && match.registrationType == MatchRegistrationType.any
        ) "Edit Players"
        else
            "Players"

        appEventManager.post(
            MatchEvent.matchDetailOptionsSelectedOption(
                option = option
            )
        )
    }

    private fun openReservation() {
        val match = interactor.match ?: return

        // Only the owner of a booked match gets through. isBooked being null counts as not booked,
        // and every failed guard leaves the menu open with no feedback.
        if (!interactor.currentUserIsOwner)
            return

        if (match.isBooked != true)
            return

        val reservationIntent = externalIntentProvider.matchById(match.matchId) ?: return

        dismissSheet()

        navigationManager.show(reservationIntent,
            animation = NavigationAnimation.push
        )

        appEventManager.post(MatchEvent.matchDetailOpenReservation(match))

        appEventManager.post(
            MatchEvent.matchDetailOptionsSelectedOption(
                option = "See Booking"
            )
        )
    }

    private fun openResults() {
        val match = interactor.match ?: return

        dismissSheet()

        navigationManager.show(
            navigationIntent = internalIntentProvider.matchDetailPartner(interactor)
        )

        appEventManager.post(MatchEvent.matchDetailOpenResult(match))

        // The label is "Add Result" only while resultsStatus is WaitingFor. Every other status is
        // logged as "Results".
        val option = if (match.resultsStatus == MatchResultsStatus.WaitingFor) "Add Result" else "Results"
        appEventManager.post(
            MatchEvent.matchDetailOptionsSelectedOption(
                option = option
            )
        )
    }

    private fun openSurvey() {
        // No loaded match is required, and no analytics event is posted for the survey option.
        dismissSheet()
        navigationManager.show(
            navigationIntent = internalIntentProvider.matchEditResult(interactor)
        )
    }

    private fun cancelEnrollment() {
        // This uses the same player and team lookup as resendTicket. When any step fails, the menu
        // stays open and no dialog appears.
        val match = interactor.match ?: return
        val userId = userService.observeUserSession().value ?: return
        val player = match.players.find { player -> player.userId == userId } ?: return
        val team = match.teams.find { team -> team.players.contains(player) } ?: return

        dismissSheet()

        val intent = DialogIntent().apply {
            withDelay()

            withTitle(R.string.a3)
            withMessage(R.string.Z2)

            // Nothing is removed until the user confirms. The handler calls dismissSheet a second
            // time, then asks the interactor to remove the player. A null return from removePlayer
            // gives no feedback.
            withPositiveAction(
                title = R.string.Y2,
                handler = {
                    dismissSheet()

                    interactor.removePlayer(player, team)
                        ?.onFulfilled {
                            messageBarManager.showSuccess(R.string.H3)
                            // The removal event carries the fulfilled value together with the
                            // removed player.
                            appEventManager.post(MatchEvent.matchDetailDidRemovePlayer(it, player))
                        }
                        ?.fail2 {
                            messageBarManager.reportError(it)
                        }
                }
            )

            withNegativeAction(R.string.y7)
        }

        navigationManager.showDialog(intent, DialogAnimation.standard)

        // Both events are posted as soon as the dialog is shown, whether or not the user later
        // confirms.
        appEventManager.post(MatchEvent.matchDetailWillRemovePlayer(match))
        appEventManager.post(
            MatchEvent.matchDetailOptionsSelectedOption(
                option = "Cancel Booking"
            )
        )
    }

}
