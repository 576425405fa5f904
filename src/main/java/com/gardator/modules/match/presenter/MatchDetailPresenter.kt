/*
 * Drives a match detail screen: it subscribes to the interactor's match, status, place and
 * reschedule observables, turns the match model into view items for the header, teams, scores and
 * league reschedule banner, and answers user taps by opening intents through the navigation
 * manager while posting analytics events. Three pieces of state are shared across methods:
 * `action`, the pending entry action that `processAction` runs once and then marks invalidated;
 * `selectedTeam`, the team the user picked before joining; and `disposal`, which holds every
 * subscription until `viewDestroyed`. `onViewAttached` must run first to set up the observers, and
 * `onResume` then installs the action observer once and triggers reloads.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.CanReschedule
import com.dalsatia.model.league.ReschedulePendingRequest
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchJoinRequestInfoStatus
import com.dalsatia.model.match.MatchJoinRequestStatus
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchRegistrationStatus
import com.dalsatia.model.match.MatchRegistrationType
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.hasEmptySpace
import com.dalsatia.model.match.players
import com.dalsatia.model.match.isRegistrationAllowed
import com.dalsatia.model.match.isEditAllowed
import com.dalsatia.model.match.findTeamByUser
import com.dalsatia.model.match.winnerTeam
import com.dalsatia.model.match.isRegistrationPaid
import com.dalsatia.model.match.canRegisterUser
import com.dalsatia.model.people.User
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ISurveyService
import com.dalsatia.service.ITenantService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.detailUrl
import com.gardator.common_utils.extension.anemone.levelRestrictionDescription
import com.gardator.common_utils.extension.anemone.registrationFor
import com.gardator.common_utils.extension.anemone.isAvailablePayableRegistrationFor
import com.gardator.common_utils.extension.anemone.teamLetter
import com.gardator.common_utils.extension.anemone.describeTeam
import com.gardator.common_utils.extension.anemone.firstPendingRequestOrNull
import com.gardator.common_utils.extension.mozart.share
import com.gardator.foundation.extension.formatDecimal
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.hoursBetween
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.extension.toTuple3
import com.gardator.foundation.extension.toTuple4
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.observable.Disposable
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.singleValue
import com.gardator.modules.Paywall
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.extension.isBooking
import com.gardator.modules.match.extension.headerImage
import com.gardator.modules.match.extension.type
import com.gardator.modules.match.extension.isValidResultForPosting
import com.gardator.modules.match.extension.isPrivate
import com.gardator.modules.match.extension.isValidForPosting
import com.gardator.modules.match.extension.registerBefore
import com.gardator.modules.match.extension.setShowCommunityMatchDialog
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.interactor.MatchDetailInteractorStatus
import com.gardator.modules.match.interactor.MatchRestrictionStatus
import com.gardator.modules.match.model.FindPlayersState
import com.gardator.modules.match.model.JoinRequestUser
import com.gardator.modules.match.model.MatchDetailStatus
import com.gardator.modules.match.model.MatchInfoItem
import com.gardator.modules.match.model.MatchPlayerItem
import com.gardator.modules.match.model.MatchPlayerPaymentStatus
import com.gardator.modules.match.model.MatchSpotRequestStatus
import com.gardator.modules.match.model.MatchTeamItem
import com.gardator.modules.match.model.MatchTeamScoreItem
import com.gardator.modules.match.model.MatchTeamScoreUserItem
import com.gardator.modules.match.model.ShareMatchOptionItem
import com.gardator.modules.match.model.reschedule.RescheduleLeagueMatchBannerState
import com.gardator.modules.match.model.reschedule.build
import com.gardator.modules.match.presenter.reschedule.IReschedulePreferences
import com.gardator.modules.match.presenter.reschedule.RescheduleMatchInformation
import com.gardator.modules.match.presenter.reschedule.mapToDomain
import com.gardator.modules.match.presenter.reschedule.SendProposalMode
import com.gardator.modules.match.presenter.reschedule.ShowInformationOption
import com.gardator.modules.match.presenter.share.toChatMatchItem
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.tooltips.IMatchDetailShowTooltipControl
import com.gardator.modules.match.tooltips.MatchFeatureTooltip
import com.gardator.modules.match.validator.MatchRegistrationValidator
import com.gardator.modules.match.view.community.CommunityMatchJoiningDialogItem
import com.gardator.modules.match.view.detail.IMatchDetailView
import com.gardator.modules.match.view.dialog.MatchTypeInformativeDialogViewItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.core.IView
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

import java.util.Date

/**
 * `action` carries what the screen was opened for and is consumed by `processAction`.
 * `selectedTeam` is the team tapped before joining, and it drives the placeholder row in the team
 * list. `teamSelectionRequired` decides whether tapping an empty slot selects a team or goes
 * straight to the players editor.
 */
class MatchDetailPresenter(private var action: MatchDetailAction? = null, private var selectedTeam: MatchTeam?, private val teamSelectionRequired: Boolean = true, val interactor: MatchDetailInteractor, val internalIntentProvider: MatchIntentProvider.Internal, private val externalIntentProvider: MatchIntentProvider.External, val appEventManager: IAppEventManager, val messageBarManager: IMessageBarManager, val navigationManager: ITabBarNavigationManager, private val outgoingManager: IOutgoingManager, private val shareManager: IShareManager, private val configurationService: IConfigurationService, private val tenantService: ITenantService, private val surveyService: ISurveyService, private val storage: IKeyValueStorage, private val remoteConfig: IMatchRemoteConfigurationProvider, private val reschedulePreferences: IReschedulePreferences, private val socialEnabled: Boolean, private val showTooltipControl: IMatchDetailShowTooltipControl) : Presenter<IMatchDetailView>() {

    // region Members

    var dateLastSurveyShown: Date? = null

    /**
     * The setter registers each new subscription with `disposal`, so `viewDestroyed` releases it.
     * The null check in `onResume` relies on this field to subscribe only once per presenter.
     */
    private var processActionMatchObservable: Disposable? = null
        set(value) {
            field = value
            value?.add(disposal)
        }

    /**
     * This is a getter, not a cached copy, so every read returns the interactor's current match.
     */
    private val match get() = interactor.match

    private val disposal = Disposal()

    /**
     * This is compared against the hours since `dateLastSurveyShown`. If the survey was last shown
     * 2 hours ago, 2 < 3, so `checkSurvey` stops; at 3 hours or more it goes on.
     */
    private val hoursToShowSurveyAgain: Int = 3

    /**
     * The validator is built from the same collaborators as the presenter and is used by `join()`
     * to check registration restrictions before anything is sent.
     */
    private val registrationValidator = MatchRegistrationValidator(interactor,
        internalIntentProvider, externalIntentProvider, appEventManager, navigationManager, configurationService)

    // endregion

    private val allowSwitchPrivateToPublicMatches
        get() = remoteConfig.allowSwitchPrivateToPublicMatches ||
                run {
                    // This runs only when the global remote flag is off. The switch is still
                    // allowed when the match's tenant id is in the remote tenant list, when the
                    // user is premium, or when the find-players paywall feature is available. A
                    // missing match, tenant or tenant id makes the tenant check false.
                    val match = this.match
                    val tenant = match?.tenant
                    (match?.let { match ->
                        tenant?.let { tenant ->
                            tenant.id?.let {
                                // The raw id value is what the remote configuration is queried
                                // with.
                                remoteConfig.allowSwitchPrivateToPublicMatchesTenants(it.value)
                            } ?: false
                        }
                    } ?: false) || interactor.userIsPremium || Paywall.isAvailable(PaywallFeature.FindPlayers)
                }

    // region IPresenter

    override fun onViewAttached() {
        // The base presenter is attached first, so `view` is available to the observers below.
        super.onViewAttached()

        // This runs before any observer can clear `action`.
        // `openAcceptProposalDialogFromDeeplinkAction` may set `action` to null, which would stop
        // the notification-open event from firing.
        trackOpenFromNotification()

        // `singleValue` takes only the first fulfilled match, so the open event is posted once per
        // attach. A null `isBooked` is reported as false.
        interactor.matchData.singleValue().onFulfilled { match ->
            appEventManager.post(MatchEvent.matchDetailOpen(interactor.matchId, interactor.match, (match.isBooked == true)))
        }

        // A null status returns before `updateAllView`, so it causes no redraw. `loadingMatch`
        // shows the spinner only when no match is cached yet, so a background reload does not
        // cover content already shown. `loaded` configures tooltips before the redraw so that
        // `showTooltip` inside `updateAllView` has a list to pick from.
        interactor.statusData.observe { status ->
            when (status) {
                null -> return@observe
                is MatchDetailInteractorStatus.error -> {
                    messageBarManager.showError(status.error)
                    view?.setLoading(false)
                }
                MatchDetailInteractorStatus.loadingUsers -> view?.setLoading(true)
                MatchDetailInteractorStatus.loadingMatch -> if (interactor.match == null) view?.setLoading(true)
                MatchDetailInteractorStatus.loaded -> {
                    view?.setLoading(false)
                    configureTooltips()
                }
                else -> view?.setLoading(false)
            }
            // Every non-null status change redraws all sections, including hiding the spinner set
            // above.
            updateAllView()
        }.addTo(disposal)

        // The header is always redrawn. The team and score sections are rebuilt only when the
        // emitted match's players or results differ from `interactor.match`.
        interactor.matchData.observe { match ->
            updateMatchView()

            if (match?.players != interactor.match?.players) {
                // Once the current user is in the match, a team picked before joining no longer
                // applies. Clearing it removes the placeholder row that `mapModelToItem` adds for
                // the selected team.
                if (selectedTeam != null && interactor.isCurrentUserInMatch) selectedTeam = null
                updateTeamView()
            }

            if (match?.results != interactor.match?.results) {
                updateScoreView()
            }
        }.addTo(disposal)

        // The survey check waits for the first match value itself, so it can be started before the
        // match is loaded.
        checkSurvey()

        // Place data feeds into the header, so its first arrival triggers one header redraw.
        interactor.placeData.singleValue().onFulfilled { updateMatchView() }

        // `pairData` carries the reschedule ability as `first` and the list of pending requests as
        // `second`. The banner is refreshed on every emission. Tooltips are reconfigured with the
        // reschedule ability before one is shown, and only then can the deep-link dialog open.
        interactor.pairData.observe { rescheduleInfo ->
            updateLeagueRescheduleBanner()
            if (rescheduleInfo != null) {
                configureTooltips(rescheduleInfo.first)
                showTooltip()
                openAcceptProposalDialogFromDeeplinkAction(rescheduleInfo.first, rescheduleInfo.second)
            }
        }.addTo(disposal)
    }

    override fun onResume() {
        super.onResume()

        // An invalidated action is reset to null only after the match has loaded. `showTooltip`
        // requires a null action, so this lets tooltips appear again on later resumes.
        if (action == MatchDetailAction.invalidated && interactor.status == MatchDetailInteractorStatus.loaded) action = null

        // The action observer is created only on the first resume. Later resumes reuse it, so each
        // match emission runs `processAction` exactly once.
        if (processActionMatchObservable == null) {
            processActionMatchObservable = interactor.matchData.observe { processAction() }
            processActionMatchObservable?.add(disposal)
        }

        // Resetting the tooltip control before `updateAllView` lets `showTooltip` pick a tooltip
        // again on each resume. Both reloads then push fresh data through the observers set up in
        // `onViewAttached`.
        showTooltipControl.reset()
        updateAllView()
        interactor.reloadMatch()
        interactor.reloadUserLevels()
    }

    override fun viewDestroyed() {
        super.viewDestroyed()
        // This releases every subscription added to `disposal`, including the action observer, so
        // no callback reaches a destroyed view.
        disposal.disposeAll()
    }

    // endregion

    // region Private methods

    fun checkSurvey() {
        // The survey is skipped if it was shown within `hoursToShowSurveyAgain` or if the
        // interactor says the user cannot rate players; otherwise the survey answers are fetched.
        // For example, if it was last shown 1 hour ago, 1 < 3, so nothing is fetched. The answers
        // callback is given this presenter.
        interactor.matchData.singleValue().onFulfilled { match ->
            val lastShown = dateLastSurveyShown
            if (lastShown != null && lastShown.hoursBetween(Date()) < hoursToShowSurveyAgain) return@onFulfilled
            if (!interactor.canRatePlayers) return@onFulfilled

            surveyService.fetchSurveyAnswers(match.id).onFulfilled(SurveyAnswersCallback(this))
        }
    }

    /**
     * This runs on every match emission but does nothing until a match exists. Each handled action
     * runs once and is then set to `invalidated`, so later emissions fall into the `else` branch
     * and do nothing new. `rescheduleCreated` is deliberately left in place so the deep-link
     * reschedule dialog can still react to it when `pairData` arrives.
     */
    private fun processAction() {
        if (interactor.match == null) return

        when (action) {
            null -> Unit
            // Both entry actions open the same validation path, which depends on the match's
            // results status.
            MatchDetailAction.validate, MatchDetailAction.addResults -> {
                validate()
                action = MatchDetailAction.invalidated
            }
            MatchDetailAction.showAddResults -> {
                // This opens the result editor directly, unlike `validate()`, which may open the
                // players editor instead.
                navigationManager.show(internalIntentProvider.matchEditResultIntent(interactor, true), NavigationAnimation.present)
                action = MatchDetailAction.invalidated
            }
            MatchDetailAction.editPlayers -> {
                editPlayers()
                action = MatchDetailAction.invalidated
            }
            MatchDetailAction.reservationPurchase -> {
                // A reservation purchase reuses the match-created congratulations dialog.
                showReservationConfirmation()
                action = MatchDetailAction.invalidated
            }
            MatchDetailAction.join -> {
                join()
                action = MatchDetailAction.invalidated
            }
            MatchDetailAction.joinRequests, MatchDetailAction.voteJoinRequests -> {
                openJoinRequestsDetail()
                action = MatchDetailAction.invalidated
            }
            MatchDetailAction.matchConfigured -> {
                showMatchConfiguredSnackbar()
                action = MatchDetailAction.invalidated
            }
            MatchDetailAction.matchConfiguredJoin -> {
                // The success snackbar comes first, then the normal join flow, including the login
                // and restriction checks.
                showMatchConfiguredSnackbar()
                join()
                action = MatchDetailAction.invalidated
            }
            MatchDetailAction.communityMatchCreated -> {
                showMatchCreatedDialog()
                action = MatchDetailAction.invalidated
            }
            MatchDetailAction.showCommunityMatchDialog -> {
                showCommunityMatchDialog()
                action = MatchDetailAction.invalidated
            }
            // This is left untouched here; `openAcceptProposalDialogFromDeeplinkAction` clears it
            // once it has handled it.
            MatchDetailAction.rescheduleCreated -> Unit
            else -> action = MatchDetailAction.invalidated
        }
    }

    // endregion

    // region Actions

    fun share() {
        val match = this.interactor.match ?: return
        // The level text is built with the interactor's configured maximum level, which may be
        // null.
        val level = match.levelRestrictionDescription(interactor.levelConfiguration?.maxValue)
        // The sport's configured name is used when available; otherwise the raw sport id value is
        // shown.
        val sport = configurationService.configuration?.configurationForSport(match.sportId)?.name ?: match.sportId.value
        appEventManager.post(MatchEvent.matchDetailShare(match))

        openShareDialog(match, level, sport)
    }

    /**
     * This opens a bottom sheet with two options: forwarding the match to a chat user list, or
     * sharing outside the app through `shareManager`. It is used by both `share()` and the
     * congratulations dialog.
     */
    private fun openShareDialog(match: Match, level: String, sport: String) {
        navigationManager.show(
            internalIntentProvider.shareMatchDialogIntent(mutableListOf(
                ShareMatchOptionItem(
                    getString(R.string.share_match_menu_forward_via_chat),
                    R.drawable.message_24,
                    {
                        // Both options post an event with the same source label, so analytics can
                        // group them as one menu.
                        appEventManager.post(MatchEvent.matchShareViaChat("Share the match options"))
                        navigationManager.show(
                            internalIntentProvider.shareMatchUserListIntent(match.toChatMatchItem(interactor), true),
                            NavigationAnimation.push
                        )
                    }),
                ShareMatchOptionItem(
                    getString(R.string.share_match_menu_share_outside),
                    R.drawable.share_android_24,
                    {
                        appEventManager.post(MatchEvent.matchShareOutside("Share the match options"))
                        shareManager.share(match, sport, level)
                    })
            )),
            NavigationAnimation.floatingBottom)
    }

    /**
     * The calendar event is keyed by the match id and titled with the sport name. It uses the
     * match's start and end dates, the tenant's name and coordinate when present, and a deep link
     * back to this match.
     */
    fun addToCalendar() {
        val match = this.interactor.match ?: return
        val sport = configurationService.configuration?.configurationForSport(match.sportId)?.name ?: match.sportId.value
        outgoingManager.addCalendarEvent(
            match.id.value,
            Context.getFormattedString(R.string.match_detail_sport_title, sport),
            match.startDate,
            match.endDate,
            match.tenant?.name,
            match.tenant?.address?.coordinate,
            AppLink.Module.Match.detailUrl(match.id)
        )

        appEventManager.post(MatchEvent.matchDetailAddToCalendar(match))
    }

    /**
     * A position inside the team's player list is an occupied slot, and a position past it is an
     * empty slot. For example, a team with one player tapped at position 1 takes the empty-slot
     * path. An occupied slot opens the user's profile, or shows an error when the player has no
     * app user. The analytics flag is true when the tap led to an action.
     */
    fun selectPlayer(teamItem: MatchTeamItem, position: Int) {
        val match = this.interactor.match ?: return
        val team = teamItem.data as? MatchTeam ?: return

        if (team.players.count() > position) {
            val user = interactor.findUserForPlayer(team.players[position])

            if (user != null) {
                val intent = externalIntentProvider.userProfileIntent(user, match.sportId)
                if (intent != null) navigationManager.show(intent)
            } else {
                // This error is shown when the player has no matching user, for example an
                // anonymous player added by name.
                messageBarManager.showError(Context.getString2(R.string.profile_user_no_gardator_error_message))
            }
            appEventManager.post(MatchEvent.matchTeamPositionSelected(match, team, team.players[position], true, "Detail"))

        } else if (interactor.match?.isRegistrationAllowed == true) {
            // In selection mode the tapped team is stored and the view is redrawn, which adds a
            // placeholder row for the user. An anonymous user is also sent to login. Users already
            // in the match go to the players editor instead.
            if (teamSelectionRequired && !interactor.isCurrentUserInMatch) {
                selectedTeam = team
                updateAllView()
                if (interactor.user == null) externalIntentProvider.loginIntent()?.let { navigationManager.show(it) }

            } else editPlayers()

            appEventManager.post(MatchEvent.matchTeamPositionSelected(match, team, null, true, "Detail"))

        } else appEventManager.post(MatchEvent.matchTeamPositionSelected(match, team, null, false, "Detail"))
    }

    /**
     * The editor intent is shown first; the analytics event needs a loaded match and is skipped
     * without one.
     */
    fun editPlayers() {
        this.navigationManager.show(this.internalIntentProvider.matchEditPlayersIntent(this.interactor))
        interactor.match?.let { match ->
            appEventManager.post(MatchEvent.matchDetailEditPlayers(match, interactor.isCurrentUserInMatch))
        }
    }

    private fun showReservationConfirmation() {
        showMatchCreatedDialog()
    }

    /**
     * A user who is not logged in is sent to login. The validator then checks the registration
     * restrictions against the selected team. If they fail, the selection is dropped and the view
     * redrawn, so the placeholder row disappears.
     */
    fun join() {
        val match = this.interactor.match ?: return
        val user = this.interactor.user
        if (user == null) {
            externalIntentProvider.loginIntent()?.let { navigationManager.show(it) }
            return
        }

        if (!registrationValidator.checkRegistrationRestrictions(
                view,
                selectedTeam)
        ) {
            selectedTeam = null
            updateAllView()
            return
        }

        join(match, user)
    }

    // region Players

    fun findMorePlayers() {
        // The callback passed to the find-players screen runs after a successful switch to a
        // public match; it redraws everything and shows a confirmation.
        appEventManager.post(MatchEvent.findPlayers)
        navigationManager.show(internalIntentProvider.findPlayersView(interactor) {
            updateAllView()
            messageBarManager.showSuccess(R.string.match_switch_to_public_success_toast)
        })
    }

    fun cancelJoinRequest() {
        // Cancelling is the destructive choice in the dialog. The cancel event is posted as soon
        // as the request starts, without waiting for its result, and failures surface through the
        // message bar.
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(R.string.match_detail_options_cancel_join_alert_title)
            .withMessage(R.string.match_detail_options_cancel_join_alert_message)
            .withNegativeAction(R.string.match_detail_options_cancel_join_alert_action) {
                interactor.cancelJoinRequest()
                    ?.fail(messageBarManager::showError)
                appEventManager.post(MatchEvent.matchSpotRequestCancelled)
            }
            .withNeutralAction(R.string.no)
        navigationManager.show(intent, DialogAnimation.standard)
    }

    fun showRemoveEnrollmentDialog() {
        // Confirming runs `removeEnrollment`; choosing no just dismisses the dialog.
        val intent = DialogIntent()
            .withCancelable(true)
            .withTitle(Context.getString2(R.string.match_detail_options_cancel_alert_title))
            .withMessage(Context.getString2(R.string.match_detail_options_cancel_alert_message))
            .withNegativeAction(Context.getString2(R.string.match_detail_options_cancel_alert_action)) {
                removeEnrollment()
            }
            .withNeutralAction(Context.getString2(R.string.no))
        navigationManager.show(intent, DialogAnimation.standard)
    }

    /**
     * The method finds the current user's player and their team, and returns silently if the
     * match, user, player or team is missing. `hasBeenInvited` is true when the user's own
     * registration is payable by the player. That picks the decline-invitation event instead of
     * the player-removed event, and the success message appears only once removal succeeds.
     */
    fun removeEnrollment() {
        val match = interactor.match ?: return
        val userId = interactor.userId ?: return
        val player = match.players.find { it.userId == userId } ?: return
        val team = match.teams.find { it.players.contains(player) } ?: return
        val registration = userId.let { match.registrationFor(it) }
        val hasBeenInvited = registration?.userId == userId && registration.payableByPlayer
        interactor.removePlayer(player, team)?.onFulfilled { currentMatch ->
            messageBarManager.showSuccess(Context.getString2(R.string.match_detail_player_removed_message))
            // `when (true)` takes the first branch whose condition is true.
            when (true) {
                hasBeenInvited -> appEventManager.post(MatchEvent.matchDeclineInvitation())
                else -> appEventManager.post(MatchEvent.matchDetailDidRemovePlayer(currentMatch, player))
            }
        }?.fail(messageBarManager::showError)
    }

    // endregion

    fun validate() {
        // Only matches whose results are waiting, being validated or rejected open anything.
        // Editable matches outside a league go to the players editor, and all others open the
        // result editor.
        val match = this.interactor.match ?: return

        if (match.resultsStatus == MatchResultsStatus.WaitingFor ||
            match.resultsStatus == MatchResultsStatus.Validating ||
            match.resultsStatus == MatchResultsStatus.Rejected
        ) {
            if (match.isEditAllowed && match.leagueId == null) editPlayers()
            else navigationManager.show(internalIntentProvider.matchEditResultIntent(interactor))
            appEventManager.post(MatchEvent.matchDetailOpenResult(match))
        }
    }

    fun showMoreOptions() {
        val intent = internalIntentProvider.matchDetailOptions(interactor)
        navigationManager.show(intent, NavigationAnimation.floatingBottom)
        appEventManager.post(MatchEvent.matchDetailOptionsOpen)
    }

    // region Chat & Results Feed

    fun openChat() {
        // Anonymous users are sent to login. If no chat intent can be built, the method returns
        // before the open-chat event, so the event is posted only when the chat actually opens.
        if (interactor.userId == null) {
            externalIntentProvider.loginIntent()?.let { navigationManager.show(it) }

        } else {
            val intent = externalIntentProvider.chatDetailIntent(interactor.matchId, null) ?: return
            navigationManager.show(intent)

            interactor.match?.let { match ->
                appEventManager.post(MatchEvent.matchDetailOpenChat(match, interactor.isCurrentUserInMatch))
            }
        }
    }

    // endregion

    // region League match rescheduling

    private fun openJoinRequestsDetail() {
        // The analytics event is sent before navigating, using the join-request state as it is at
        // that moment.
        sendOpenRequestDetailEvent()

        val intent = internalIntentProvider.matchDetailJoinRequestsIntent(interactor)
        navigationManager.show(intent)
    }

    fun openRescheduleLeagueMatch() {
        // `toTuple2` yields either a tuple of non-null values or null, so this returns early
        // unless both the league and the match are loaded.
        val (league, match) = toTuple2(interactor.leagueData.value, interactor.match) ?: return

        val intent = internalIntentProvider.openRescheduleLeagueMatchIntent(
            showInformationOption = if (reschedulePreferences.isFirstRescheduleRequest) {
                ShowInformationOption.firstTimeInformation
            } else ShowInformationOption.none,
            sendProposalMode = SendProposalMode.create,
            rescheduleMatchInformation = RescheduleMatchInformation(league = league, match = match),
            rescheduleMatchRequestId = null
        )

        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    private fun openLeagueMatchPendingProposals() {
        // This needs the league, the match and the first pending request from the reschedule list;
        // any of them missing aborts without an event.
        val (league, match, proposal) = toTuple3(
            interactor.leagueData.value,
            interactor.match,
            interactor.pairData.value?.second?.firstPendingRequestOrNull()
        ) ?: return

        val intent = internalIntentProvider.rescheduleLeagueMatchProposals(
            rescheduleMatchRequest = proposal,
            rescheduleMatchInformation = RescheduleMatchInformation(league, match)
        ) ?: return

        interactor.match?.let { match ->
            appEventManager.post(MatchEvent.rescheduleMatchProposals(match, true, MatchEvent.rescheduleMatchProposals.ViewerTeam.teamRequested))
        }

        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    private fun openRescheduleNotAvailableOptionsLeagueMatch() {
        // This picks the first proposal marked not available. The analytics event records whether
        // the viewer's team is the one that made the request.
        val (league, match, proposal) = toTuple3(
            interactor.leagueData.value,
            interactor.match,
            interactor.pairData.value?.second?.firstOrNull { proposal ->
                proposal.rescheduleRequestStatus == ReschedulePendingRequest.RescheduleProposalStatus.notAvailable
            }
        ) ?: return

        interactor.userId?.let { userId ->
            appEventManager.post(MatchEvent.rescheduleMatchProposals(match,
                false,
                if (proposal.requesterTeam == match.findTeamByUser(userId)?.id) {
                MatchEvent.rescheduleMatchProposals.ViewerTeam.teamRequester
            } else MatchEvent.rescheduleMatchProposals.ViewerTeam.teamRequested))
        }

        val intent = internalIntentProvider.openRescheduleLeagueMatchIntent(
            showInformationOption = ShowInformationOption.notAvailableInformation(proposal),
            sendProposalMode = SendProposalMode.create,
            rescheduleMatchInformation = RescheduleMatchInformation(league, match),
            rescheduleMatchRequestId = null
        ) ?: return

        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    private fun openRejectedOutOfTimeProposals() {
        // Only an expired proposal opens the out-of-time screen; without one the method does
        // nothing.
        val (league, match, proposal) = toTuple3(
            interactor.leagueData.value,
            interactor.match,
            interactor.pairData.value?.second?.firstOrNull { proposal ->
                proposal.rescheduleRequestStatus == ReschedulePendingRequest.RescheduleProposalStatus.expired
            }
        ) ?: return

        val intent = internalIntentProvider.openRescheduleOutOfTimeProposalsIntent(
            rescheduleMatchRequest = proposal,
            rescheduleMatchInformation = RescheduleMatchInformation(league, match)
        ) ?: return

        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    private fun openEditPendingLeagueReschedule() {
        val (league, match, proposal) = toTuple3(
            interactor.leagueData.value,
            interactor.match,
            interactor.pairData.value?.second?.firstPendingRequestOrNull()
        ) ?: return

        // The pending proposals are converted to domain values against the match before the edit
        // screen opens. Unlike the other reschedule screens, this one is pushed.
        val intent = internalIntentProvider.rescheduleLeagueEditProposalIntent(
            rescheduleMatchRequestId = proposal.rescheduleMatchRequestId,
            rescheduleProposals = proposal.proposals.mapToDomain(match),
            rescheduleMatchInformation = RescheduleMatchInformation(league, match)
        ) ?: return

        interactor.match?.let { match ->
            appEventManager.post(MatchEvent.rescheduleMatchProposals(match, true, MatchEvent.rescheduleMatchProposals.ViewerTeam.teamRequester))
        }
        navigationManager.show(intent, NavigationAnimation.push)
    }

    // endregion

    fun createResultsFeedPost() {
        // Nothing opens when there is no match or the external provider returns no intent.
        val m = interactor.match ?: return
        val intent = externalIntentProvider.createMatchResultPost(m) ?: return
        navigationManager.show(intent, NavigationAnimation.present)
    }

    /**
     * This offers the booking competition-mode tooltip only for booking matches.
     */
    private val configureBookingTooltipAvailable get() = match?.isBooking() == true

    /**
     * All four conditions must hold, and without a match this is false.
     */
    private val findPlayersTooltipAvailable: Boolean
        get() = match?.let { match ->
            allowSwitchPrivateToPublicMatches &&
                    remoteConfig.findPlayersTooltipVisible &&
                    newPlayersAllowed(match) &&
                    !interactor.isCommunityMatch()
        }
            ?: false

    // region Tooltip

    private val shareTooltipAvailable
        get() = match?.let { it.leagueId == null }.orDefault(false)


    /**
     * Candidates are added in the order written, and those whose condition is false are dropped.
     * When called without an argument, as on the loaded status, the reschedule tooltip is left out
     * until `pairData` emits and calls this again with its `CanReschedule`.
     */
    private fun configureTooltips(canReschedule: CanReschedule? = null) {
        showTooltipControl.configure(listOfNotNull(
            if (findPlayersTooltipAvailable) MatchFeatureTooltip.findPlayers else null,
            if (shareTooltipAvailable) MatchFeatureTooltip.shareMatch else null,
            if (configureBookingTooltipAvailable) MatchFeatureTooltip.changeBookingCompetitionMode else null,
            if ((canReschedule?.canBeRescheduled ?: false).or(false)) MatchFeatureTooltip.rescheduleLeagueMatch else null
        ))
    }

    private fun showTooltip() {
        // Tooltips appear only when no entry action is pending and the match is loaded, so they
        // never compete with action-driven dialogs. The control returns the tooltip to show, or
        // null when none is left.
        if (action == null && interactor.statusData.value == MatchDetailInteractorStatus.loaded) {
            val tooltip = showTooltipControl.tooltip() ?: return
            when (tooltip) {
                MatchFeatureTooltip.findPlayers -> view?.showFindPlayersTooltip()
                MatchFeatureTooltip.changeBookingCompetitionMode -> view?.showChangeBookingTypeTooltip()
                MatchFeatureTooltip.shareMatch -> view?.showShareMatchTooltip()
                MatchFeatureTooltip.rescheduleLeagueMatch -> {
                    appEventManager.post(MatchEvent.showRescheduleLeagueTooltip)
                    view?.showRescheduleTooltip()
                }
                else -> Unit
            }
        }
    }

    // endregion

    // region Games

    private fun join(match: Match, user: User) {
        // A team that already contains the user takes precedence over the tapped team. If there is
        // neither, the players editor opens so a team can be chosen. With a team, a payable
        // registration starts checkout and shows the configuration dialog; otherwise the user is
        // added directly. The join event reports whichever team ended up selected, possibly null.
        selectedTeam = match.teams.find { team -> team.players.any { player -> player.userId == user.id } } ?: selectedTeam
        selectedTeam?.let { team ->
            if (match.isAvailablePayableRegistrationFor(user.id)) {
                payMatchRegistration(match, team)
                showConfigurationInfoDialog(true)
            } else {
                addCurrentUserAsPlayer(team)
            }
        } ?: run {
            navigationManager.show(internalIntentProvider.matchEditPlayersIntent(interactor))
        }

        appEventManager.post(MatchEvent.matchDetailJoin(match, selectedTeam, user.id))
    }

    /**
     * Nothing is shown for automatic competition mode, for a match without players, or for a match
     * with no competition mode. Missing level bounds are shown as "7" and "0". The join-request
     * voters are fetched with a callback for accepted requests, and an empty list is passed as
     * null. A mode other than friendly or competitive leaves `item` null, and it is passed to the
     * dialog as is.
     */
    fun showConfigurationInfoDialog(isCheckout: Boolean) {
        val match = interactor.match ?: return
        val competitionMode = match.competitionMode ?: return
        if (competitionMode == MatchCompetitionMode.automatic || match.players.isEmpty()) return

        var item: MatchTypeInformativeDialogViewItem? = null

        val maxLevel = match.maxLevel?.toString() ?: "7"
        val minLevel = match.minLevel?.toString() ?: "0"

        val voters: List<JoinRequestUser> = interactor.joinRequestUsers(match, CommunityJoinRequestAcceptedCallback(match))
        when (competitionMode) {
            MatchCompetitionMode.friendly -> {
                item = MatchTypeInformativeDialogViewItem.friendly(minLevel, maxLevel, voters.ifEmpty { null }, isCheckout)
            }
            MatchCompetitionMode.competitive -> {
                item = MatchTypeInformativeDialogViewItem.competitive(minLevel, maxLevel, voters.ifEmpty { null }, isCheckout)
            }
            else -> Unit
        }

        val intent = DialogIntent().positiveAction(R.string.action_got_it)
        view?.addCustomViewToDialog(intent, item)

        navigationManager.show(intent, DialogAnimation.standard)
    }

    /**
     * The dialog needs the owner's name from the player list and returns if the owner is not a
     * player. Pressing the positive action stores the inverse of the don't-show-again checkbox, so
     * a checked box saves false.
     */
    private fun showCommunityMatchDialog() {
        val match = this.interactor.match ?: return
        val ownerName = match.players.find { it.userId == match.ownerId }?.name ?: return

        val item = CommunityMatchJoiningDialogItem(ownerName)

        val dialog = view?.customViewForShowCommunityMatchDialog(item) ?: return

        val intent = DialogIntent()
            .withCustomView(dialog)
            .withPositiveAction(R.string.action_got_it) {
                storage.setShowCommunityMatchDialog(!dialog.dontShowAgainCheckbox.isSelected)
            }
        navigationManager.show(intent, DialogAnimation.standard)
    }

    /**
     * The message is built line by line: an intro that differs for community matches and
     * reservations, the full address, then the date. Community matches also get a type-and-level
     * line. The date uses the match address's time zone and is capitalized. The level reads as a
     * "min-max" range only when both bounds exist; otherwise it is empty. Both buttons dismiss
     * back to this view, and the positive one also opens the share dialog.
     */
    private fun showMatchCreatedDialog() {
        val match = interactor.match ?: return
        val sport = configurationService.configuration?.configurationForSport(match.sportId) ?: return

        val address = match.locationInfo.address.formattedFullAddress()
        val isCommunity = interactor.isCommunityMatch()

        val date: String = match.startDate.formatDate("EEEE dd MMMM", match.locationInfo.address.timeZone)
            .capitalized()
        val hour: String = getFormattedString(R.string.community_match_created_hour, match.startDate.formatTimeOfDay(), match.endDate.formatTimeOfDay())
        val dateFormatted = getFormattedString(R.string.general_date_between_day_time, date, hour)

        val minLevel = match.minLevel
        val maxLevel = match.maxLevel
        val level: String = if (minLevel != null && maxLevel != null)
            getFormattedString(R.string.matches_level_value, "${minLevel.formatDecimal()}-${maxLevel.formatDecimal()}")
        else ""

        var message =
            (if (isCommunity) getFormattedString(R.string.community_match_created_initial_message, sport.name)
            else getString(R.string.match_detail_reservation_congrats_match_at_gardator)) + " \n \uD83D\uDCCD $address \n \uD83D\uDCC6 $dateFormatted \n "

        message =
            if (isCommunity) message +
                    "\uD83C\uDFBE ${typeOfMatchShareText(match, level)}"
            else message

        val intent = internalIntentProvider.createMatchDialogIntent(
            title = if (isCommunity) getString(R.string.community_match_created_subtitle)
            else getString(R.string.match_detail_reservation_congrats_subtitle),
            message = message,
            negativeTitle = { view?.let { view -> navigationManager.dismissTo(view as IView, true) } },
            positiveTitle = {
                view?.let { view -> navigationManager.dismissTo(view as IView, true) }
                this.appEventManager.post(MatchEvent.shareMatchFromCongrats)
                openShareDialog(match, level, sport.name)
            })

        navigationManager.show(intent, NavigationAnimation.noneTransparent)
    }

    /**
     * A missing competition mode yields "". Otherwise the mode label and the level are joined with
     * a space. A mode without a label gives " " followed by the level, and a friendly match with
     * an empty level gives the friendly label followed by a space.
     */
    private fun typeOfMatchShareText(match: Match, level: String): String {
        val competitionMode = match.competitionMode ?: return ""
        var text: String = ""
        when (competitionMode) {
            MatchCompetitionMode.friendly -> text += getString(R.string.match_type_friendly)
            MatchCompetitionMode.competitive -> text += getString(R.string.match_type_competitive)
            else -> Unit
        }
        return "$text $level"
    }

    private fun showMatchConfiguredSnackbar() {
        messageBarManager.showSuccess(R.string.match_configure_successful)
    }

    private fun sendOpenRequestDetailEvent() {
        // Statuses are checked in order: pending, then approved, then rejected. If the user has
        // more than one, the first match wins. The outer `when` passes the same three values
        // through and maps anything else to null.
        val requestStatus: MatchJoinRequestStatus? = when (run {
            when (true) {
                interactor.hasJoinRequest(MatchJoinRequestStatus.pending) -> MatchJoinRequestStatus.pending
                interactor.hasJoinRequest(MatchJoinRequestStatus.approved) -> MatchJoinRequestStatus.approved
                interactor.hasJoinRequest(MatchJoinRequestStatus.rejected) -> MatchJoinRequestStatus.rejected
                else -> null
            }
        }) {
            null -> null
            MatchJoinRequestStatus.pending -> MatchJoinRequestStatus.pending
            MatchJoinRequestStatus.approved -> MatchJoinRequestStatus.approved
            MatchJoinRequestStatus.rejected -> MatchJoinRequestStatus.rejected
            else -> null
        }

        appEventManager.post(
            MatchEvent.matchRequesterListView(
                hasJoinRequest = interactor.userIsRequestingASpot,
                userIsPlayer = interactor.isCurrentUserInMatch,
                joinRequestsCount = interactor.match?.joinRequestsInfo?.requests?.size,
                userRequestStatus = requestStatus,
                gameStatus = interactor.match?.gameStatus,
                resultStatus = interactor.match?.resultsStatus
            )
        )
    }

    /**
     * Membership is read before the add so the success callback knows whether the user was already
     * a player.
     */
    private fun addCurrentUserAsPlayer(team: MatchTeam) {
        val user = interactor.user ?: return
        val userIsPlayer = interactor.isCurrentUserInMatch
        interactor.addPlayer(null, user, team)
            .onFulfilled(AddCurrentUserSuccessCallback(userIsPlayer, this, user))
            .fail(messageBarManager::showError)
    }

    private fun payMatchRegistration(match: Match, team: MatchTeam) {
        // The payment event is posted even when the provider returns no intent and nothing opens.
        this.externalIntentProvider.payMatchRegistrationIntent(match, team)?.let { intent ->
            navigationManager.show(intent)
        }
        appEventManager.post(MatchEvent.matchPaymentSelectorOpen(match))
    }

    // endregion

    // endregion

    // region View mapping

    private fun updateAllView() {
        // The sections are redrawn in a fixed order, and the tooltip is shown last so it sees the
        // freshly updated view.
        updateMatchView()
        updateTeamView()
        updateScoreView()
        updateLeagueRescheduleBanner()
        showTooltip()
    }

    /**
     * The social flag is set on every redraw. Without a match, the view receives null info and a
     * spinner while the match is loading. `levelDifference` is the user's level confidence minus
     * the match's minimum confidence, for example 0.8 − 0.6 = 0.2, and it is null when either
     * value is missing.
     */
    private fun updateMatchView() {
        view?.setSocialFlag(socialEnabled)

        val match = this.interactor.match
        if (match == null) {
            if (interactor.status == MatchDetailInteractorStatus.loadingMatch) view?.setLoading(true)
            view?.updateMatchInfo(null)

        } else {
            val item = MatchInfoItem(
                headerImage = match.headerImage,
                status = mapMatchStatus(match),
                levelDifference = match.minLevelConfidence?.let { minLevelConfidence ->
                    interactor.userLevel?.levelConfidence?.let { userLevelConfidence ->
                        userLevelConfidence - minLevelConfidence
                    }
                },
                type = match.type,
                isBooked = match.isBooking(),
                showResultOptions = this.canBePosted() && interactor.match?.isValidResultForPosting == false,
                isPosted = this.canBePosted(),
                showFeesInformation = interactor.isCommunityMatch()
            )
            // This sends the header item to the view.
            view?.updateMatchInfo(item)
        }
    }

    /**
     * A private match can be posted only by one of its players. A public match only needs to be
     * valid for posting.
     */
    private fun canBePosted(): Boolean {
        val match = interactor.match ?: return false
        return if (match.isPrivate) interactor.isCurrentUserInMatch && match.isValidForPosting else match.isValidForPosting
    }

    /**
     * Adding players requires open registration for anyone, a pending game, the private-to-public
     * switch, and a non-community match. Editing requires that edits are allowed, that
     * registration is open, and that the user is a player or the owner. Finding players is offered
     * for community matches or matches with a tenant. The level warning is raised if any player on
     * any team is out of range.
     */
    private fun updateTeamView() {
        val match = this.interactor.match ?: return
        val isCommunity = interactor.isCommunityMatch()
        val canAddPlayers = newPlayersAllowed(match) && allowSwitchPrivateToPublicMatches && !isCommunity
        val teams = match.teams.map { mapModelToItem(match, it) }
        val canEditMatch = match.isEditAllowed && (this.interactor.isCurrentUserInMatch || this.interactor.currentUserIsOwner) && match.registrationStatus == MatchRegistrationStatus.open
        this.view?.updateTeamInfo(
            teams = teams, canEdit = canEditMatch,
            canFindPlayers = isCommunity || interactor.match?.tenant != null,
            canAddPlayers = if (canAddPlayers) FindPlayersState.available else FindPlayersState.notAvailable,
            isLevelOutOfRange = match.teams.flatMap { it.players }.any { this.isPlayerOutOfRange(match, it) },
            isMultipleRegistration = remoteConfig.enableMakeReservationForOtherPlayer
        )
    }

    /**
     * This returns false when the player's level or either match bound is missing. With bounds 2
     * to 5, a player at 5.2 is out of range, and a player at 2 is not.
     */
    private fun isPlayerOutOfRange(match: Match, player: MatchPlayer) =
        toTuple3(
            player.levelValue,
            match.maxLevel,
            match.minLevel
        )?.let { (playerLevelValue, maxLevel, minLevel) ->
            playerLevelValue > maxLevel || playerLevelValue < minLevel
        }.orDefault(false)

    /**
     * Each team gets one score per result set, taken by team id, and a null score where the set
     * has no entry for the team. The winner is flagged by comparing with the match's winner team.
     * The header list starts with "" so the set names line up after the team-name column. Player
     * names fall back from the user's full name to the player name, then to "?".
     */
    private fun updateScoreView() {
        val match = this.interactor.match ?: return
        val winnerTeam = match.winnerTeam
        val results = match.teams.map { team ->
            MatchTeamScoreItem(team = team, teamName = match.teamLetter(team), isWinner = winnerTeam == team,
                scoresForTeam = match.results.map { result -> result.scores.find { score -> score.teamId == team.id }?.score },
                players = team.players.map { player ->
                    val user = this.interactor.findUserForPlayer(player)
                    MatchTeamScoreUserItem(player.userId?.description,
                        user?.fullName ?: player.name ?: "?",
                        user?.picture ?: player.picture)
                })
        }
        view?.updateScoreInfo(listOf("") + match.results.map { it.name }, results)
    }

    /**
     * A banner is built only when the match, the reschedule info, the user id and the league are
     * all present and the builder returns a state. Each built banner also posts whether
     * rescheduling is shown.
     */
    internal fun updateLeagueRescheduleBanner() {
        val state = toTuple4(interactor.match, interactor.pairData.value, interactor.userId, interactor.leagueData.value)?.let { (match, rescheduleInfo, userId, _) ->
            RescheduleLeagueMatchBannerState.build(
                match = match,
                userId = userId,
                canReschedule = rescheduleInfo.first,
                rescheduleRequest = rescheduleInfo.second
            )?.also { banner ->
                interactor.match?.let { match ->
                    appEventManager.post(MatchEvent.rescheduleAllowed(match, banner !is RescheduleLeagueMatchBannerState.notShown))
                }
                // The view gets the built banner state, which may still be `notShown`.
                view?.updateLeagueRescheduleBanner(banner)
            }
        }

        // if state didn't get built due to any reason, nothing should be shown
        if (state == null) {
            // In the fallback case, the not-allowed event is posted only for league matches (those
            // with a `leagueId`). The banner is hidden in every fallback case.
            toTuple2(interactor.match, interactor.match?.leagueId)?.let { (match, _) ->
                appEventManager.post(MatchEvent.rescheduleAllowed(match, false))
            }

            view?.updateLeagueRescheduleBanner(RescheduleLeagueMatchBannerState.notShown)
        }
    }

    private fun trackOpenFromNotification() {
        if (action == MatchDetailAction.rescheduleCreated) {
            // The notification-open event is posted only when the screen was opened for a created
            // reschedule.
            appEventManager.post(MatchEvent.rescheduleNotificationOpen(interactor.matchId))
        }
    }

    /**
     * This reacts only to the `rescheduleCreated` action and only when the match can be
     * rescheduled. It takes the first request that is pending or not available. Requests from the
     * user's own team open nothing and keep `action`. Otherwise the matching dialog opens and
     * `action` is cleared, so later `pairData` emissions do not open it again and tooltips are
     * allowed.
     */
    private fun openAcceptProposalDialogFromDeeplinkAction(canReschedule: CanReschedule, requests: List<ReschedulePendingRequest>) {
        if (action != MatchDetailAction.rescheduleCreated) return
        if (!canReschedule.canBeRescheduled) return

        val userId = interactor.userId ?: return
        val userTeam = match?.findTeamByUser(userId)

        // no request at all or no status possible to be changed will show just the match details
        val requestToBeAccepted = requests.firstOrNull { request ->
            request.rescheduleRequestStatus == ReschedulePendingRequest.RescheduleProposalStatus.pending ||
                    request.rescheduleRequestStatus == ReschedulePendingRequest.RescheduleProposalStatus.notAvailable
        }
        toTuple2(userTeam, requestToBeAccepted)?.let { (team, request) ->
            // request owned by the same user won't show anything
            if (team.id == request.requesterTeam) return@let
            // based on the status show a dialog
            when (request.rescheduleRequestStatus) {
                ReschedulePendingRequest.RescheduleProposalStatus.pending -> {
                    this.openLeagueMatchPendingProposals()
                }
                ReschedulePendingRequest.RescheduleProposalStatus.notAvailable -> {
                    this.openRescheduleNotAvailableOptionsLeagueMatch()
                }
                else -> {
                    // do nothing
                }
            }
            // This runs after either dialog branch and also after the empty branch, so any request
            // from the other team consumes the action.
            action = null
        }
    }

    /**
     * Finished or absent requests start a new proposal. A pending response opens the proposals for
     * review. A pending request of the user's own opens the edit screen. Out-of-time and
     * unavailable requests open their informational screens. The click event is posted after
     * navigation for every status.
     */
    fun leagueRescheduleMatchClicked(action: RescheduleLeagueMatchBannerState.RequestAction) {
        when (action) {
            RescheduleLeagueMatchBannerState.RequestStatus.accepted,
            RescheduleLeagueMatchBannerState.RequestStatus.rejected,
            RescheduleLeagueMatchBannerState.RequestStatus.rejectedByManager,
            RescheduleLeagueMatchBannerState.RequestStatus.none -> {
                openRescheduleLeagueMatch()
            }
            RescheduleLeagueMatchBannerState.RequestStatus.pendingResponse -> {
                openLeagueMatchPendingProposals()
            }
            RescheduleLeagueMatchBannerState.RequestStatus.pendingRequest -> {
                openEditPendingLeagueReschedule()
            }
            RescheduleLeagueMatchBannerState.RequestStatus.rejectedOutOfTime -> {
                openRejectedOutOfTimeProposals()
            }
            RescheduleLeagueMatchBannerState.RequestStatus.rejectedAvailability -> {
                openRescheduleNotAvailableOptionsLeagueMatch()
            }
        }

        interactor.match?.let { match ->
            appEventManager.post(
                MatchEvent.rescheduleBannerClick(
                    match,
                    MatchEvent.rescheduleBannerClick.EventBannerStatus.buildFrom(action)
                )
            )
        }
    }

    // endregion

    // region Digested models

    private fun paymentStatusForPlayer(match: Match, player: MatchPlayer): MatchPlayerPaymentStatus = when {
        // When payment info is hidden, every player gets the hidden status. Otherwise a paid
        // registration shows as paid. The pending flag is true when the viewer is the match owner
        // or the player is the viewer.
        showPaymentInfo(match, interactor.userId) -> when {
            match.isRegistrationPaid(player) -> MatchPlayerPaymentStatus.paid
            else -> MatchPlayerPaymentStatus.pending(match.ownerId == interactor.userId || player.userId == interactor.userId)
        }
        else -> MatchPlayerPaymentStatus.hidden
    }

    /**
     * Player rows come first, then at most one actionable placeholder, then filler empty slots up
     * to `maxPlayers`, or up to `minPlayers` when `maxPlayers` is null. For example, with
     * `maxPlayers` 4, one player and closed registration, three filler slots are added. With
     * `maxPlayers` 2, one player and open registration, the add slot fills the team. A team with
     * no maximum that got no placeholder still gets one empty row.
     */
    private fun mapModelToItem(match: Match, team: MatchTeam): MatchTeamItem {

        val players = team.players.map { mapModelToItem(it, paymentStatusForPlayer(match, it), isPlayerOutOfRange(match, it)) }.toMutableList()

        var placeHolderAdded = false

        // This row previews the current user in the team they tapped, and it shows only while they
        // are not yet in the match and the team has space.
        if (interactor.user != null && selectedTeam != null && selectedTeam == team && team.hasEmptySpace && !this.interactor.isCurrentUserInMatch) {
            players.add(mapModelToItem(MatchPlayer(interactor.user!!, null), MatchPlayerPaymentStatus.pending(true), false))
            placeHolderAdded = true
        } else if (team.hasEmptySpace && match.isRegistrationAllowed) {
            players.add(MatchPlayerItem.emptyPlace(
                match.canRegisterUser(interactor.user?.id),
                when {
                    // The slot label depends on the viewer. A member sees a plain empty slot, a
                    // logged-in user with a selected team sees the move label, and everyone else
                    // sees the add label.
                    this.interactor.isCurrentUserInMatch -> Context.getString2(R.string.match_players_slot_empty)
                    selectedTeam != null && interactor.user != null -> Context
                        .getString(R.string.match_players_slot_move)
                    else -> Context.getString2(R.string.match_players_slot_add)
                }
            ))
            placeHolderAdded = true
        }

        // Fill empty cells until maxPlayers count
        if (players.size < (team.maxPlayers ?: team.minPlayers)) {
            // The range runs from the current row count up to the target count, so filler rows are
            // added only for the missing positions.
            players.addAll(
                (players.size until (team.maxPlayers ?: team.minPlayers))
                    .mapNotNullCatching { _ -> MatchPlayerItem.emptyPlace(false, Context.getString2(R.string.match_players_slot_empty)) }
            )
            placeHolderAdded = true
        }

        // Add a placeholder at least
        if (!placeHolderAdded && team.maxPlayers == null) {
            // This guarantees at least one empty row for teams without a maximum that otherwise
            // received no placeholder.
            players.add(MatchPlayerItem.emptyPlace(false, Context.getString2(R.string.match_players_slot_empty)))
        }

        return MatchTeamItem(data = team,
            name = match.describeTeam(team),
            players = players)
    }

    /**
     * Players with a user id become registered-user items whose name and picture come from the
     * looked-up user, falling back to the player's own fields. Players without an id become
     * anonymous items. The price is shown as a plain string, or null when there is none.
     */
    private fun mapModelToItem(player: MatchPlayer, paymentStatus: MatchPlayerPaymentStatus, levelOutOfRange: Boolean): MatchPlayerItem {
        val userId = player.userId
        return if (userId != null) {
            val user = interactor.findUserForPlayer(player)
            MatchPlayerItem.gardator(
                userId.value,
                user?.fullName ?: player.name ?: "",
                user?.picture ?: player.picture,
                this.interactor.levelProgressForPlayer(player),
                this.interactor.getPlayerPrice(player)?.toPlainString(),
                this.canRemoveSelfPlayer(userId),
                false,
                false,
                false,
                paymentStatus,
                levelOutOfRange,
                player.isPremium
            )
        } else MatchPlayerItem.anonymous(
            player.name ?: "",
            this.interactor.levelProgressForPlayer(player),
            this.interactor.getPlayerPrice(player)?.toPlainString(),
            false,
            false,
            false,
            paymentStatus
        )
    }

    /**
     * Self-removal requires open registration, editable match, the row to be the current user who
     * is in the match, and that user not being the owner.
     */
    private fun canRemoveSelfPlayer(userId: Id): Boolean {
        val match = interactor.match ?: return false
        return match.registrationStatus == MatchRegistrationStatus.open &&
                match.isEditAllowed &&
                userId == interactor.userId &&
                interactor.isCurrentUserInMatch &&
                !interactor.currentUserIsOwner
    }

    /**
     * The split status takes precedence over the game status when the current user has a
     * registration payable by the player and the match has a price. Otherwise the status follows
     * the game status and, for played matches, the results status.
     */
    private fun mapMatchStatus(match: Match): MatchDetailStatus {
        val userId = this.interactor.userId
        val price = match.price?.formattedDescription()
        val myRegistration = match.registrationInfo.registrations.find { registration -> registration.userId == userId && registration.payableByPlayer }
        if (userId != null && myRegistration != null && price != null) {
            return MatchDetailStatus.split(price)
        }

        return when (match.gameStatus) {
            MatchGameStatus.Pending -> {
                val canEdit = match.isRegistrationAllowed && !interactor.isCurrentUserInMatch
                // This is true when either the level restriction or the confidence restriction
                // check failed.
                val outOfRange = interactor.levelRestrictionStatus == MatchRestrictionStatus.failed || interactor.confidenceRestrictionStatus == MatchRestrictionStatus.failed
                // This flag is true for a user who failed a restriction, has no spot request, is
                // not a player, and sees join requests open.
                val requestSent = outOfRange && !interactor.userIsRequestingASpot && !interactor.isCurrentUserInMatch && match.joinRequestsInfo.status == MatchJoinRequestInfoStatus.open
                // This checks the user's spot request in order: pending, then approved, then
                // rejected. Pending and approved carry the register-before text, or "" when it is
                // missing.
                val userRequestStatus = when {
                    interactor.hasJoinRequest(MatchJoinRequestStatus.pending) -> MatchSpotRequestStatus.pending(match.registerBefore() ?: "")
                    interactor.hasJoinRequest(MatchJoinRequestStatus.approved) -> MatchSpotRequestStatus.approved(match.registerBefore() ?: "")
                    interactor.hasJoinRequest(MatchJoinRequestStatus.rejected) -> MatchSpotRequestStatus.rejected
                    else -> null
                }
                // This is the reverse of `updateTeamView`: the header offers adding players only
                // when the private-to-public switch is not allowed.
                val canAddPlayers = newPlayersAllowed(match) && !allowSwitchPrivateToPublicMatches
                MatchDetailStatus.pending(canAddPlayers, canEdit, true, requestSent, price, userRequestStatus, interactor.isCurrentUserInMatch)
            }
            MatchGameStatus.InProgress -> {
                MatchDetailStatus.inProgress
            }
            MatchGameStatus.Played -> {
                when (match.resultsStatus) {
                    MatchResultsStatus.NotAllowed, MatchResultsStatus.WaitingFor -> {
                        // The played status carries whether the user is the owner or a player.
                        MatchDetailStatus.played(this.interactor.currentUserIsOwner || this.interactor.isCurrentUserInMatch)
                    }
                    MatchResultsStatus.Validating -> {
                        // The flag is true when some user rejected the results.
                        MatchDetailStatus.validating(match.rejectUserId != null)
                    }
                    MatchResultsStatus.Confirmed -> {
                        MatchDetailStatus.confirmed
                    }
                    MatchResultsStatus.Rejected -> {
                        // The warning text depends on whether the current user is the one who
                        // rejected the results.
                        MatchDetailStatus.rejected(Context.getString2(if (match.rejectUserId == interactor.user?.id) R.string.match_detail_rejected_by_you_warning_message else R.string.match_detail_rejected_by_other_warning_message))
                    }
                    MatchResultsStatus.Expired -> {
                        MatchDetailStatus.expired
                    }
                }
            }
            MatchGameStatus.Canceled -> {
                MatchDetailStatus.canceled
            }
        }
    }

    // endregion

    // region Private

    private fun newPlayersAllowed(match: Match) = match.isRegistrationAllowed && match.registrationType == MatchRegistrationType.any && match.gameStatus == MatchGameStatus.Pending

    // endregion
}
