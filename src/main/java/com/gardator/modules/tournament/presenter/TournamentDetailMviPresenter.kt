/*
 * Runs the tournament detail screen as an MVI presenter: performAction turns each screen action
 * into results, often after promise chains against the activity, user, notification, tenant and
 * payment services, and reduce folds those results into TournamentDetailState. The presenter also
 * keeps mutable fields (tournament, users, notificationSetting, loading) that reduce writes and
 * later actions read, so reducing a result changes what the next action sees. When the view
 * appears, the tournament is fetched, then notification settings and player users are combined
 * through whenAll, and the notification status is pushed only after the whole chain settles.
 */
package com.gardator.modules.tournament.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.config.NotificationTournamentSetting
import com.dalsatia.model.payment.ReceiptType
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.model.tournament.TournamentPlayer
import com.dalsatia.model.tournament.registeredPlayers
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.INotificationService
import com.dalsatia.service.IPaymentInfoService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.user.IUserServiceCache
import com.gardator.common_utils.extension.anemone.isUserRegistered
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.toPromise
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.extension.toTuple3
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.handler.TournamentRegistrationHandler
import com.gardator.modules.tournament.model.TournamentActionResult
import com.gardator.modules.tournament.model.TournamentDetailAction
import com.gardator.modules.tournament.model.TournamentDetailActions
import com.gardator.modules.tournament.model.TournamentDetailNotificationStatus
import com.gardator.modules.tournament.model.TournamentDetailPlayer
import com.gardator.modules.tournament.model.TournamentDetailState
import com.gardator.modules.tournament.remoteConfig.ITournamentRemoteConfigurationProvider
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.notification.INotificationManager
import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.getString

class TournamentDetailMviPresenter(
    private val tournamentId: TournamentId,
    private var tournament: Tournament? = null,
    private val handler: TournamentRegistrationHandler,
    private val messageBarManager: IMessageBarManager,
    private val notificationManager: INotificationManager,
    private val shareManager: IAppShareManager,
    private val activityService: IActivityService,
    configurationService: IConfigurationService,
    private val notificationService: INotificationService,
    private val userService: IUserServiceCache,
    private val remoteConfig: ITournamentRemoteConfigurationProvider,
    private val tenantService: ITenantService,
    private val paymentInfoService: IPaymentInfoService,
) : MVIPresenter<TournamentDetailState, TournamentDetailAction, TournamentActionResult>(
    TournamentDetailState.initialState()
) {

    /**
     * Shared by both tournament and user results in reduce, so the view model is rebuilt whenever
     * either half changes.
     */
    private val viewMapper = TournamentDetailViewMapper(configurationService, userService)

    /**
     * Cache of fetched player users; stays null until the first user load, and selectPlayer finds
     * nothing while it is null.
     */
    private var users: List<User>? = null
    /**
     * Null means no notification is configured; toggleNotification deletes it when non-null and
     * creates one when null.
     */
    private var notificationSetting: NotificationTournamentSetting? = null
    /**
     * True while loadTournamentDetails runs, which makes notificationStatus return null so that no
     * status is published from half-loaded data.
     */
    private var loading: Boolean = false

    override fun performAction(action: TournamentDetailAction, results: (TournamentActionResult) -> Unit) {
        // Actions that are not TournamentDetailActions are dropped without any result.
        val actions = action as? TournamentDetailActions ?: return
        when (actions) {
            // Emits only when a tournament was passed in at construction; otherwise the screen
            // waits for onViewAppear to fetch it.
            TournamentDetailAction.onViewCreated -> {
                tournament?.let {
                    results(TournamentActionResult.loadedTournament(it))
                    results(TournamentActionResult.trackViewCreated(it))
                }
            }
            TournamentDetailAction.onViewAppear -> loadTournamentDetails(results)

            is TournamentDetailAction.backPressed -> results(TournamentActionResult.navigateBack(actions.view))

            // The chat opens even when no tournament is held yet; only the tracking result needs
            // one.
            TournamentDetailAction.openChat -> {
                tournament?.let {
                    results(TournamentActionResult.trackChatOpened(it, isUserRegistered()))
                }
                results(TournamentActionResult.openTournamentChat(tournamentId))
            }
            TournamentDetailAction.getTenantDetail -> {
                tournament?.let { tournament ->
                    loadTenantDetail(tournament, results)
                }
            }
            TournamentDetailAction.openMaps -> {
                tournament?.let { tournament ->
                    results(TournamentActionResult.openTenantMap(tournament.tenant))
                }
            }
            is TournamentDetailAction.shareMessage -> {
                tournament?.let {
                    shareTournament(it)
                    results(TournamentActionResult.trackSharedTournament(it, actions.origin))
                }
            }
            // Cancelling goes through the handler, and the tournament it returns replaces the
            // stored one, which refreshes the screen and registration-dependent menus.
            TournamentDetailAction.cancelEnrollment -> reloadTournament(results)
            TournamentDetailAction.toggleNotification -> toggleNotification(results)
            // Emits no result; the handler performs the registration on its own.
            TournamentDetailAction.register -> registerTournament()
            // Registration is read at the moment the menu opens, so the cancel entry follows the
            // latest stored tournament.
            TournamentDetailAction.openOptions -> results(TournamentActionResult.openMatchOptions(buildOptionsMenu(isUserRegistered())))
            TournamentDetailAction.requestPaymentReceipt -> {
                tournament?.let {
                    results(TournamentActionResult.trackPaymentReceiptRequested(it))
                    requestReceipt(it, results)
                }
            }
            is TournamentDetailAction.setLoadingVisibility -> results(TournamentActionResult.isLoading(actions.visible))
            TournamentDetailAction.addToCalendar -> {
                tournament?.let {
                    results(TournamentActionResult.trackAddToCalendar(it))
                    results(TournamentActionResult.addToCalendar(it))
                }
            }
            TournamentDetailAction.openPlayerList -> {
                tournament?.let {
                    results(TournamentActionResult.openPlayerList(it))
                    results(TournamentActionResult.trackOpenPlayers(it))
                }
            }
            is TournamentDetailAction.selectPlayer -> selectPlayer(actions.player, results)
            TournamentDetailAction.openPoster -> {
                tournament?.let {
                    results(TournamentActionResult.trackPosterOpened(it))
                }
            }
        }
    }

    private fun notifyNotificationStatus(results: (TournamentActionResult) -> Unit) {
        // Nothing is emitted while details are still loading.
        val status = notificationStatus() ?: return
        results(TournamentActionResult.loadNotifcationStatus(status))
    }

    private fun reloadTournament(results: (TournamentActionResult) -> Unit) {
        val tournament = tournament ?: return
        // The loading flag is cleared in always, so it is reset on failure as well as success.
        results(TournamentActionResult.isLoading(true))

        handler.cancelEnrollment(tournament)
            .onFulfilled { t ->
                this.tournament = t
                results(TournamentActionResult.loadedTournament(t))
            }
            .always {
                results(TournamentActionResult.isLoading(false))
            }
    }

    /**
     * Each entry's callback dispatches an action back into this presenter rather than acting
     * directly. Example: an unregistered user gets three entries (ids 0, 1, 2); a registered user
     * also gets cancel with id 3.
     */
    private fun buildOptionsMenu(isRegistered: Boolean): List<TournamentOptionsBottomMenu> {
        val shareOption = TournamentOptionsBottomMenu(
            id = 0,
            title = getString(R.string.tournament_option_share),
            icon = GardatorIcon.actionsShare24,
        ) {
            // The string is passed as the share origin to the tracking result.
            dispatch(TournamentDetailAction.shareMessage("Bottom Menu"))
        }

        val chatOption = TournamentOptionsBottomMenu(
            id = 1,
            title = getString(R.string.tournament_option_chat),
            icon = GardatorIcon.actionsMessage24,
        ) {
            dispatch(TournamentDetailAction.openChat)
        }

        val receiptOption = TournamentOptionsBottomMenu(
            id = 2,
            title = getString(R.string.tournament_option_receipt),
            icon = GardatorIcon.interfaceConcept24,
        ) {
            dispatch(TournamentDetailAction.requestPaymentReceipt)
        }

        val cancelOption = TournamentOptionsBottomMenu(
            id = 3,
            title = getString(R.string.tournament_option_cancel_enrollment),
            icon = GardatorIcon.alertsError24,
            titleColorToken = SolidColorToken.default.semantic.danger
        ) {
            dispatch(TournamentDetailAction.cancelEnrollment)
        }
        return listOfNotNull(
            shareOption,
            chatOption,
            receiptOption,
            if (isRegistered) cancelOption else null
        )
    }

    /**
     * Order matters: loading wins, then a tournament that cannot be enrolled reports disabled even
     * if a setting exists, and only then does the stored setting pick configured or notConfigured.
     */
    private fun notificationStatus(): TournamentDetailNotificationStatus? {
        if (loading) return null
        return when {
            !canEnroll() -> TournamentDetailNotificationStatus.disabled
            notificationSetting != null -> TournamentDetailNotificationStatus.configured
            else -> TournamentDetailNotificationStatus.notConfigured
        }
    }

    private fun loadTournamentDetails(results: (TournamentActionResult) -> Unit) {
        loading = true
        // The spinner is shown only when no tournament is held, so a preloaded tournament is
        // refreshed without covering the screen.
        results(TournamentActionResult.isLoading(tournament == null))

        activityService
            .fetchTournament(tournamentId)
            .flatMap { tournament ->
                results(TournamentActionResult.loadedTournament(tournament))

                // fetchNotificationSettings calls canEnroll, which reads the tournament field that
                // reduce sets from the loadedTournament result emitted just above.
                whenAll(
                    fetchNotificationSettings(),
                    fetchPlayerUsers(tournament)
                )
            }
            .onFulfilled { (settings, users) ->
                results(TournamentActionResult.loadedUsers(users))
                // Only the first setting is kept; an empty list clears it to null.
                results(TournamentActionResult.loadedNotificationSettings(settings.firstOrNull()))
            }
            .fail2 { error ->
                if (tournament == null) {
                    handler.close()
                }

                messageBarManager.reportError(error)
            }
            .always {
                // Cleared before notifyNotificationStatus, because that method publishes nothing
                // while loading is true.
                loading = false
                notifyNotificationStatus(results)
                results(TournamentActionResult.isLoading(false))
            }
    }

    private fun fetchNotificationSettings(): Promise<List<NotificationTournamentSetting>> {
        // Settings are not requested when notifications are not offered, so the status will be
        // disabled regardless.
        if (!canEnroll()) return Promise(emptyList())
        return notificationService.fetchForTournamentId(tournamentId)
            .thenReturn(emptyList())
    }

    private fun loadTenantDetail(
        tournament: Tournament,
        results: (TournamentActionResult) -> Unit
    ) {
        // Goes through dispatch and setLoadingVisibility, which ends up as the general isLoading
        // result.
        dispatch(TournamentDetailAction.setLoadingVisibility(true))

        // A missing tenantId fails the chain with denied; that failure, like any fetch error,
        // falls back to opening the tenant on the map.
        tournament.tenant.tenantId
            .toPromise(AnemoneException.denied)
            .flatMap { id -> tenantService.fetchTenant(TenantId(id)) }
            .onFulfilled { results(TournamentActionResult.openTenantDetail(it)) }
            .fail2 { results(TournamentActionResult.openTenantMap(tournament.tenant)) }
            .always { dispatch(TournamentDetailAction.setLoadingVisibility(false)) }
    }

    private fun fetchPlayerUsers(tournament: Tournament): Promise<List<User>> {
        // Players without a userId are skipped; if none remain, no user request is made.
        val userIds = tournament.registeredPlayers.mapNotNull { it.userId }

        if (userIds.isEmpty()) return Promise(emptyList())

        // Cached users are returned when available, otherwise they are loaded.
        return userService.getUsersWithPolicy(userIds, CachePolicy.cacheElseLoad)
            .thenReturn(emptyList())
    }

    private fun registerTournament() {
        tournament?.let { handler.register(it) }
    }

    private fun requestReceipt(tournament: Tournament,
                               results: (TournamentActionResult) -> Unit) {
        // Finds the registration of the signed-in user; without one or without a paymentId the
        // method returns before showing any loading indicator.
        val paymentId = tournament.registrationInfo.registrations
            .firstOrNull { it.userId == userService.observeUserSession().value }?.paymentId ?: return

        results(TournamentActionResult.isLoading(true))

        // Created before the chain so fail2 can tell this case apart from service errors by its
        // type.
        val noReceiptError = Errors.noReceipt()
        // Checks whether a receipt exists, fails with noReceipt if not, otherwise sends it and
        // shows success; noReceipt and other errors get different messages, and loading is cleared
        // in every case.
        paymentInfoService.fetchReceipt(paymentId, ReceiptType.receipt)
            .onFulfilled { hasReceipt ->
                // Fail the chain when no receipt is available
                if (!hasReceipt) {
                    throw noReceiptError
                }
            }
            .flatMap { paymentInfoService.sendReceipt(paymentId, ReceiptType.receipt) }
            .onFulfilled { messageBarManager.showSuccess(R.string.tournament_receipt_sent) }
            .fail2 { error ->
                when (error) {
                    is Errors.noReceipt -> messageBarManager.showError(R.string.tournament_receipt_not_available)
                    else -> messageBarManager.showError(R.string.tournament_receipt_error)
                }
            }
            .always {
                results(TournamentActionResult.isLoading(false))
            }
    }

    private fun selectPlayer(player: TournamentDetailPlayer, results: (TournamentActionResult) -> Unit) {
        // Data that is not a TournamentPlayer gives a null userId, and a user absent from the
        // cache gives a null user; a result is emitted only when toTuple2 yields a value.
        val userId = (player.data as? TournamentPlayer)?.userId
        val user = users?.find { it.id == userId }
        toTuple2(userId, user)?.let { (_, user) ->
            results(TournamentActionResult.openSelectedPlayer(user, tournament?.sportId))
        }
    }

    private fun shareTournament(tournament: Tournament) {
        shareManager.shareTournament(tournament)
    }

    private fun toggleNotification(results: (TournamentActionResult) -> Unit) {
        // The permission prompt comes first; if it is refused, or no tournament is held, nothing
        // changes.
        notificationManager.requestAuthorization(showPrompt = true).onFulfilled { authorized ->
            if (!authorized) return@onFulfilled

            val tournament = this.tournament ?: return@onFulfilled

            // Shows an updating status while the request runs; always replaces it with the
            // recomputed status on success or failure.
            results(TournamentActionResult.loadNotifcationStatus(TournamentDetailNotificationStatus.updating))

            updateNotificationSetting(notificationSetting, tournament)
                .onFulfilled { setting ->
                    notificationSetting = setting

                    // A null result means the setting was deleted, so the change is tracked as
                    // turned off.
                    if (setting == null) {
                        results(TournamentActionResult.trackTournamentDetailNotificationChanged(tournament, false))
                    } else {
                        results(TournamentActionResult.trackTournamentDetailNotificationChanged(tournament, true))
                    }
                }
                .fail2 { e ->
                    messageBarManager.reportError(e)
                }
                .always {
                    notifyNotificationStatus(results)
                }
        }
    }

    /**
     * Toggles the setting: an existing one is deleted and the promise resolves to null, while a
     * missing one is replaced by whatever fetchForTournament returns.
     */
    private fun updateNotificationSetting(
        setting: NotificationTournamentSetting?,
        tournament: Tournament
    ): Promise<NotificationTournamentSetting?> {
        setting?.let {
            return notificationService.deleteNotification(it.id).map { null }
        }

        return notificationService.fetchForTournament(tournament).map { newSetting -> newSetting }
    }

    // Notifications are offered for full tournaments the user is not registered in,
    // when enabled for the tenant by remote configuration.
    fun canEnroll(): Boolean {
        // All three of tournament, tenantId and session user must be present or the result is
        // false. Example: tenant enabled, availablePlaces 0, user not registered gives true;
        // availablePlaces 3 gives false.
        return toTuple3(tournament, tournament?.tenant?.tenantId, userService.observeUserSession().value)?.let { (tournament, tenantId, userId) ->
            remoteConfig.isTournamentEnabled(tenantId.description) &&
                    tournament.availablePlaces == 0 &&
                    !tournament.isUserRegistered(userId)
        }.orDefault(false)
    }

    fun isUserRegistered(): Boolean {
        // With no tournament held the user counts as not registered, which hides the cancel option
        // and marks chat tracking as unregistered.
        val tournament = tournament ?: return false
        return tournament.isUserRegistered(userService.observeUserSession().value)
    }

    /**
     * Besides building state, this stores tournament, users and notificationSetting in the
     * presenter's fields, which the action handlers above depend on.
     */
    override fun reduce(currentViewState: TournamentDetailState,
                        result: TournamentActionResult): TournamentDetailState {
        return when (result) {
            is TournamentActionResult.loadedTournament -> {
                // Mapped with whatever users are cached, so players show without user details
                // until loadedUsers arrives.
                tournament = result.tournament

                currentViewState.copy(
                    tournament = viewMapper.map(
                        tournament = result.tournament,
                        players = this.users,
                    )
                )
            }
            is TournamentActionResult.loadedUsers -> {
                users = result.users

                // Users are kept even when no tournament is held, so a later loadedTournament maps
                // them in.
                val tournament = tournament ?: return currentViewState

                currentViewState.copy(
                    tournament = viewMapper.map(
                        tournament = tournament,
                        players = result.users,
                    )
                )
            }
            is TournamentActionResult.loadedNotificationSettings -> {
                notificationSetting = result.settings

                // During loadTournamentDetails loading is still true here, so the state is left
                // unchanged; the status is published afterwards by notifyNotificationStatus in
                // that chain's always block.
                currentViewState.copy(notificationStatus = notificationStatus() ?: return currentViewState)
            }
            is TournamentActionResult.isLoadingTenant -> currentViewState.copy(loadingTenant = result.isLoading)
            is TournamentActionResult.isLoading -> currentViewState.copy(loading = result.isLoading)
            is TournamentActionResult.loadNotifcationStatus -> currentViewState.copy(notificationStatus = result.status)
            else -> currentViewState
        }
    }
}
