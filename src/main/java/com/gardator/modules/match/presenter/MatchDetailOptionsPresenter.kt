/*
 * Drives the options sheet for a single match. When the view attaches, it decides whether to offer
 * the survey. On each resume, it sets the visibility of every option from the interactor's match,
 * using a reduced set when the match belongs to a league. Each action reads the match from the
 * interactor and returns silently if it, or a needed player or team, is missing. Otherwise it
 * dismisses the sheet, opens a screen or dialog through the coordinator and navigation manager,
 * and posts analytics events naming the selected option. Enrollment cancellation and ticket
 * resending call services asynchronously and report the outcome through the message bar.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchRegistrationStatus
import com.dalsatia.model.match.MatchRegistrationType
import com.dalsatia.model.MatchStatus
import com.dalsatia.model.MatchVisibility
import com.dalsatia.model.players
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IMatchService
import com.dalsatia.service.ISurveyService
import com.dalsatia.service.IUserService
import com.gardator.R
import com.gardator.common_utils.extension.anemone.levelRestrictionDescription
import com.gardator.common_utils.extension.mozart.share
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.help.IHelpManager
import com.gardator.modules.match.coordinator.IMatchCoordinator
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.view.IMatchDetailOptionsView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.share.IShareManager

class MatchDetailOptionsPresenter(
    val interactor: MatchDetailInteractor,
    val coordinator: IMatchCoordinator,
    val appEventManager: IAppEventManager,
    val helpManager: IHelpManager,
    val messageBarManager: IMessageBarManager,
    val navigationManager: INavigationManager,
    val shareManager: IShareManager,
    val configurationService: IConfigurationService,
    val matchService: IMatchService,
    val surveyService: ISurveyService,
    val userService: IUserService
): Presenter<IMatchDetailOptionsView>() {

    /**
     * Recomputed on every read, so each resume reflects the interactor's current match; a match
     * counts as a league match only when leagueId is non-null.
     */
    private val isLeague: Boolean
        get() = interactor.match?.leagueId != null

    override fun onViewAttached() {
        super.onViewAttached()

        checkSurvey()
    }

    override fun onResume() {
        super.onResume()

        // League matches use a separate rule set that hides every option except the two result
        // options.
        if (isLeague) {
            updateViewForLeagues()
        } else {
            updateView()
        }
    }

    fun checkSurvey() {
        // Hidden first, so the option stays off when there is no match, when players cannot be
        // rated, or while the fetch is pending or has failed. It is shown only when the fetch
        // returns zero survey answers for this match.
        view?.setShowSurveyOption(false)

        val match = interactor.match ?: return
        if (interactor.canRatePlayers) {
            surveyService
                .fetchSurveyAnswers(
                    matchId = match.id
                )
                .onFulfilled { surveyAnswers ->
                    view?.setShowSurveyOption(surveyAnswers.count() == 0)
                }
        }
    }

    fun showReservation() {
        val match = interactor.match ?: return
        // Repeats the visibility condition of the reservation option in updateView, so a call
        // while the option is hidden still does nothing.
        if (!interactor.currentUserIsOwner || match.resourceId == null) return

        // A null intent from the coordinator aborts before the sheet is dismissed, leaving it
        // open.
        val intent = coordinator.reservationDetailIntent(reservationId = match.id) ?: return
        // When the view is already detached, nothing is dismissed and the reservation screen is
        // still presented.
        view?.let { navigationManager.dismiss(it) }
        navigationManager.show(intent, navigationAnimation = NavigationAnimation.present)

        appEventManager.post(event = AppEvent.matchDetailOpenReservation(match = match))
        appEventManager.post(event = AppEvent.matchDetailOptionsSelectedOption(option = "See Booking"))
    }

    fun shareMatch() {
        val match = interactor.match ?: return

        view?.let { navigationManager.dismiss(it) }

        // The maximum level comes from the interactor's level configuration; when that
        // configuration is absent, null is passed as the limit.
        val ageSegmentation = match.levelRestrictionDescription(
            maxLevelLimit = interactor.levelConfiguration?.maxValue
        )
        // Falls back to the raw sport id value when there is no configuration or no entry for this
        // sport.
        val sportName = configurationService.configuration?.configurationForSport(sportId = match.sportId)?.name ?: match.sportId.value
        shareManager.share(match = match, sport = sportName, ageSegmentation = ageSegmentation)

        appEventManager.post(event = AppEvent.matchDetailShare(match = match))
        appEventManager.post(event = AppEvent.matchDetailOptionsSelectedOption(option = "Share Match"))
    }

    fun showFeedback() {
        view?.let { navigationManager.dismiss(it) }
        helpManager.openHelpDesk()

        appEventManager.post(event = AppEvent.matchDetailOptionsSelectedOption(option = "Contact Gardator"))
    }

    fun showPlayers() {
        val match = interactor.match ?: return

        view?.let { navigationManager.dismiss(it) }

        val intent = coordinator.matchEditPlayersIntent(interactor = interactor)
        navigationManager.show(intent)

        appEventManager.post(event = AppEvent.matchDetailEditPlayers(match = match, joined = interactor.isCurrentUserInMatch))

        // Uses the same condition as setShowEditPlayersOption: registration open, current user in
        // the match, and registration type any. Any other case, such as closed registration, is
        // logged as "Players".
        val optionSelected = if (match.registrationStatus == MatchRegistrationStatus.open && interactor.isCurrentUserInMatch && match.registrationType == MatchRegistrationType.any) {
            "Edit Players"
        } else {
            "Players"
        }
        appEventManager.post(event = AppEvent.matchDetailOptionsSelectedOption(option = optionSelected))
    }

    fun showResults() {
        val match = interactor.match ?: return

        view?.let { navigationManager.dismiss(it) }

        val intent = coordinator.matchEditResultIntent(interactor = interactor)
        navigationManager.show(intent)

        appEventManager.post(event = AppEvent.matchDetailOpenResult(match = match))

        // "Add Result" matches the played status that shows the Add Result option; the validating,
        // confirmed and rejected statuses behind the Results option are logged as "Results".
        val optionSelected = if (match.status == MatchStatus.played) {
            "Add Result"
        } else {
            "Results"
        }
        appEventManager.post(event = AppEvent.matchDetailOptionsSelectedOption(option = optionSelected))
    }

    fun cancelEnrollment() {
        val match = interactor.match ?: return

        val userId = userService.userId.value ?: return
        // The player is matched by the current user id, and the team is the first one whose
        // players contain that player. Any miss returns before the sheet is dismissed.
        val player = match.players.find { it.userId == userId } ?: return
        val team = match.teams.find { it.players.contains(player) } ?: return

        view?.let { navigationManager.dismiss(it) }

        // The removal is wired to the negative action of the dialog; the neutral "no" action only
        // closes it.
        val intent = DialogIntent()
            .withCancelable(isCancelable = true)
            .withTitle(resourceId = R.string.match_detail_options_cancel_alert_title)
            .withMessage(resourceId = R.string.match_detail_options_cancel_alert_message)
            .withNegativeAction(resourceId = R.string.match_detail_options_cancel_alert_action) {
                view?.let { navigationManager.dismiss(it) }

                // removePlayer may return null, in which case neither the success message nor the
                // error message appears.
                interactor.removePlayer(player = player, team = team)
                    ?.onFulfilled {
                        messageBarManager.showSuccess(resId = R.string.match_detail_player_removed_message)
                        // The event carries the match delivered by the fulfilled promise, not the
                        // match captured before the removal.
                        appEventManager.post(event = AppEvent.matchDetailDidRemovePlayer(match = it, user = player))
                    }?.fail {
                        messageBarManager.showError(error = it)
                    }
            }
            .withNeutralAction(resourceId = R.string.no)
        navigationManager.show(intent, navigationAnimation = DialogAnimation.standard)

        // Posted as soon as the dialog is shown, whether or not the user goes on to confirm.
        appEventManager.post(event = AppEvent.matchDetailWillRemovePlayer(match = match))
        appEventManager.post(event = AppEvent.matchDetailOptionsSelectedOption(option = "Cancel Booking"))
    }

    fun showCancelationPolicy() {
        view?.let { navigationManager.dismiss(it) }

        val intent = DialogIntent()
            .withTitle(resourceId = R.string.tenant_cancelation_policy_dialog_title)
            .withMessage(resourceId = R.string.match_cancelation_policy_closing_date)
            .withPositiveAction(resourceId = R.string.done_button)
            .withCancelable(isCancelable = true)
        navigationManager.show(intent, navigationAnimation = DialogAnimation.standard)

        appEventManager.post(event = AppEvent.matchDetailOptionsSelectedOption(option = "Cancellation Policy"))
    }

    fun showSurvey() {
        // Unlike the other actions, this one needs no match and posts no analytics event.
        view?.let { navigationManager.dismiss(it) }

        val intent = coordinator.matchSurveyIntent(interactor = interactor)
        navigationManager.show(intent)
    }

    fun resendConfirmation() {
        val match = interactor.match ?: return
        val userId = userService.userId.value ?: return

        val player = match.players.find { it.userId == userId } ?: return
        val team = match.teams.find { it.players.contains(player) } ?: return

        view?.let { navigationManager.dismiss(it) }

        // The match id is taken from interactor.matchId, while the team and user come from the
        // looked-up player.
        matchService
            .resendConfirmation(
                matchId = interactor.matchId,
                teamId = team.id,
                userId = userId
            )
            .onFulfilled {
                messageBarManager.showSuccess(resId = R.string.resend_ticket_success_message)
            }.fail {
                messageBarManager.showError(error = it)
            }

        // Posted right after the request is sent, before its result is known.
        appEventManager.post(event = AppEvent.matchDetailOptionsSelectedOption(option = "Resend Ticket"))
    }

    private fun updateView() {
        val match = interactor.match ?: return

        val isOpen = match.registrationStatus == MatchRegistrationStatus.open
        // Requires registration to be open. For example, with registration closed, the user in the
        // match and type any, Edit Players is hidden and Players is shown.
        val isPlayer = isOpen && interactor.isCurrentUserInMatch

        view?.setShowReservationOption(show = interactor.currentUserIsOwner && match.resourceId != null)
        view?.setShowEditPlayersOption(show = isPlayer && match.registrationType == MatchRegistrationType.any)
        view?.setShowPlayersOption(show = !isPlayer && match.registrationType == MatchRegistrationType.any)
        // Applies only to the self registration type, while both player options require type any,
        // so cancel enrollment never appears together with either player option.
        view?.setShowCancelEnrollment(show = interactor.isCurrentUserInMatch && isOpen && match.registrationType == MatchRegistrationType.self)
        // Shown only for pending matches that are not hidden and have a registration closing date.
        view?.setShowCancellationPolicy(show = match.visibility != MatchVisibility.hidden && match.registrationClosingDate != null && match.status == MatchStatus.pending)
        view?.setShowAddResult(show = match.status == MatchStatus.played)
        // Together with the line above, this rule means played shows Add Result, the three listed
        // statuses show Results, and any other status, such as pending, shows neither.
        view?.setShowResultsOption(show = listOf(MatchStatus.validating, MatchStatus.confirmed, MatchStatus.rejected).contains(match.status))
        // Depends only on the user being in the match and having a payment, regardless of
        // registration status.
        view?.setShowConfirmationResendOption(show = interactor.isCurrentUserInMatch && interactor.userHasPayment)
    }

    private fun updateViewForLeagues() {
        val match = interactor.match ?: return

        // Every option except the two result options is forced off, including reservation and
        // ticket resending.
        view?.setShowReservationOption(show = false)
        view?.setShowEditPlayersOption(show = false)
        view?.setShowPlayersOption(show = false)
        view?.setShowCancelEnrollment(show = false)
        view?.setShowCancellationPolicy(show = false)
        view?.setShowAddResult(show = match.status == MatchStatus.played)
        view?.setShowResultsOption(show = listOf(MatchStatus.validating, MatchStatus.confirmed, MatchStatus.rejected).contains(match.status))
        view?.setShowConfirmationResendOption(show = false)
    }

}
