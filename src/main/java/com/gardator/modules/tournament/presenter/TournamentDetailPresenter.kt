/*
 * Drives a tournament detail screen: it fetches the tournament by id, then the profiles of its
 * registered players and the current user's available-places notification setting, and maps all of
 * it into items for the view. The mutable fields tournament, users, notificationSettings and
 * notificationSettingsLoading hold the shared state, and each refresh goes through updateView,
 * which rebuilds the whole item from that state rather than patching it. Notification settings
 * depend on the tournament being known, so they are requested again once the fetch succeeds.
 * Actions hand off to the registration handler, the coordinator and managers, and most of them
 * also send an analytics event.
 */
package com.gardator.modules.tournament.presenter

import com.dalsatia.model.ActivityStatus
import com.dalsatia.model.Id
import com.dalsatia.model.NotificationTournamentSetting
import com.dalsatia.model.TenantId
import com.dalsatia.model.Tournament
import com.dalsatia.model.TournamentPlayer
import com.dalsatia.model.TournamentRegistrationStatus
import com.dalsatia.model.User
import com.dalsatia.model.description
import com.dalsatia.model.levelDescription
import com.dalsatia.model.registeredPlayers
import com.dalsatia.service.IActivityService
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.INotificationService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.cache.IUserServiceCache
import com.gardator.R
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.detailUrl
import com.gardator.common_utils.extension.anemone.formattedDescription
import com.gardator.common_utils.extension.mozart.share
import com.gardator.foundation.extension.compactMap
import com.gardator.foundation.extension.isSameDay
import com.gardator.foundation.extension.joined
import com.gardator.general.extension.dalsatia.bigIcon
import com.gardator.general.extension.dalsatia.icon
import com.gardator.general.extension.dalsatia.isRegistered
import com.gardator.general.extension.dalsatia.sportIcon
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.notification.INotificationManager
import com.gardator.general.remoteconfig.IAppRemoteConfiguration
import com.gardator.modules.tournament.coordinator.ITournamentCoordinator
import com.gardator.modules.tournament.extension.multiplePrice
import com.gardator.modules.tournament.extension.registrationCtaTitle
import com.gardator.modules.tournament.extension.registrationTypeDescription
import com.gardator.modules.tournament.extension.singlePrice
import com.gardator.modules.tournament.handler.TournamentRegistrationHandler
import com.gardator.modules.tournament.model.TournamentDetailItem
import com.gardator.modules.tournament.model.TournamentDetailNotificationStatus
import com.gardator.modules.tournament.model.TournamentDetailPlayer
import com.gardator.modules.tournament.model.TournamentDetailPlayerStatus
import com.gardator.modules.tournament.model.TournamentDetailStatusItem
import com.gardator.modules.tournament.view.ITournamentDetailView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.extensions.formattedDate
import com.synedor.utils.Context
import kotlin.math.min

/**
 * A tournament passed in at construction is rendered at once, before the fetch by tournamentId
 * replaces it; it also changes how loading and fetch failures are handled in loadTournamentDetail.
 */
class TournamentDetailPresenter(
    private val tournamentId: Id,
    private var tournament: Tournament? = null,
    private val handler: TournamentRegistrationHandler,
    private val coordinator: ITournamentCoordinator,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val notificationManager: INotificationManager,
    private val outgoingManager: IOutgoingManager,
    private val shareManager: IShareManager,
    private val activityService: IActivityService,
    private val configurationService: IConfigurationService,
    private val notificationService: INotificationService,
    private val tenantService: ITenantService,
    private val userService: IUserServiceCache,
    private val remoteConfig: IAppRemoteConfiguration
) : Presenter<ITournamentDetailView>() {


    /**
     * False while the tournament is unknown; the user id may be null, and isRegistered receives it
     * as it is.
     */
    private val isRegistered: Boolean
        get() = tournament?.isRegistered(userService.userId.value) ?: false

    /**
     * The current user's existing setting for this tournament; null means none exists or none has
     * been fetched, and toggleNotification creates or deletes based on that.
     */
    private var notificationSettings: NotificationTournamentSetting? = null
    /**
     * While true, updateNotificationSettingView leaves the view's notification status untouched,
     * so a refresh mid-fetch does not briefly show notConfigured.
     */
    private var notificationSettingsLoading = false

    // Only offered for full tournaments the current user is not registered in
    private val notificationSettingsEnabled: Boolean
        get() {
            // Each requirement below returns false on a missing tournament, tenant id or signed-in
            // user; the feature must also be enabled in remote config for this tenant, and
            // availablePlaces must be exactly 0.
            val tournament = tournament ?: return false
            val tenantId = tournament.tenant.id ?: return false
            val userId = userService.userId.value ?: return false
            return remoteConfig.tournamentAvailablePlacesNotificationEnabled(tenantId.description)
                    && tournament.availablePlaces == 0
                    && !tournament.isRegistered(userId)
        }

    /**
     * Profiles of registered players, filled by loadUsers; null means not loaded yet, which
     * mapTournamentStatus shows as a loading player list and which makes selectPlayer do nothing.
     */
    var users: List<User>? = null

    //region Presenter
    override fun viewCreated() {
        super.viewCreated()

        // The tournament may still be null here when none was passed in, so the event can carry no
        // tournament.
        appEventManager.sendEvent(AppEvent.tournamentDetailOpen(tournament))
    }

    override fun viewPresented() {
        super.viewPresented()

        // The two loads run concurrently; if no tournament was passed in, loadNotificationSettings
        // returns immediately and runs again from the fetch callback.
        loadTournamentDetail()
        loadNotificationSettings()
        // Renders whatever is already known (a passed-in tournament, or nothing) before any
        // request completes.
        updateView()
    }
    //endregion

    //region Action
    fun register() {
        tournament?.let {
            // The handler receives the view it presents from and drives the registration flow;
            // this presenter does not refresh on its own afterwards.
            handler.register(tournament = it, presentingView = view)
        }
    }

    fun cancelEnrollment() {
        val tournament = this.tournament ?: return

        view?.setLoading(true)

        handler.cancelEnrollment(tournament = tournament)
                .then {
                    // The handler's result replaces the local tournament, so status, player list
                    // and notification availability are all recomputed from it.
                    this.tournament = it
                    updateView()
                }
                .always {
                    view?.setLoading(false)
                }
    }

    fun openTenantDetail() {
        // Without a tenant id, the tenant detail fetch is skipped and only the map can be opened.
        val tenant = tournament?.tenant?.id

        if (tenant != null) {
            view?.setLoadingTenant(true)

            tenantService.fetchDetail(TenantId(tenant.value))
                    .then {
                        // If the coordinator builds no intent, nothing is shown and there is no
                        // fallback to the map; the map is opened only when the fetch fails.
                        coordinator.tenantDetailIntent(tenant = it)
                                ?.let { navigationManager.show(intent = it) }
                    }
                    .catchError { openMaps() }
                    .always { view?.setLoadingTenant(false) }
        } else {
            openMaps()
        }
    }

    fun openPlayerList() {
        val tournament = this.tournament ?: return

        coordinator.tournamentPlayerListIntent(tournament = tournament).also {
            navigationManager.show(intent = it)
        }
        appEventManager.sendEvent(AppEvent.tournamentDetailPlayers(tournament))
    }

    fun selectPlayer(playerItem: TournamentDetailPlayer) {
        // Items not backed by a TournamentPlayer are ignored.
        val player = playerItem.data as? TournamentPlayer ?: return

        // Selecting a player opens nothing until loadUsers has fetched a matching profile, and
        // players without a user id never match.
        val user = users?.firstOrNull { it.id == player.userId } ?: return
        coordinator.userProfileIntent(user = user, sport = tournament?.sportId)
                ?.let { navigationManager.show(it) }
    }

    fun shareMessage(origin: String) {
        val tournament = tournament ?: return

        val configuration = configurationService.configuration
        val sport = configuration?.configurationForSport(sportId = tournament.sportId)

        // The sport's display name comes from the loaded configuration; without one, the raw sport
        // id value is shared instead.
        shareManager.share(entity = tournament, sportName = sport?.name ?: tournament.sportId.value)
        appEventManager.sendEvent(AppEvent.tournamentDetailShare(tournament, origin))
    }

    fun openOptions() {
        val tournament = this.tournament ?: return

        navigationManager.show(coordinator.tournamentDetailOptions(tournament = tournament))
        appEventManager.sendEvent(AppEvent.tournamentDetailOptions(tournament = tournament))
    }

    fun openChat() {
        // Uses the tournament id as the chat channel, so the chat can open before the tournament
        // itself has loaded; the analytics event needs the loaded tournament.
        coordinator.chatDetailIntent(channelId = tournamentId, openPush = null)?.apply {
            navigationManager.show(this)
        }
        tournament?.let {
            appEventManager.sendEvent(AppEvent.tournamentDetailChat(it, isRegistered))
        }
    }

    fun openMaps() {
        val tournament = tournament ?: return
        // The map needs tenant coordinates; without them the call silently does nothing.
        val coordinate = tournament.tenant.address.coordinate ?: return
        val tenantName = tournament.tenant.name

        outgoingManager.openMaps(lat = coordinate.latitude, lon = coordinate.longitude, place = tenantName)
    }

    fun openPoster() {
        // Only reports an analytics event; this method does not show the poster.
        tournament?.let {
            appEventManager.sendEvent(AppEvent.tournamentDetailPoster(it))
        }
    }

    fun resendConfirmation() {
        view?.setLoading(true)

        // The analytics event below fires right away, whatever the outcome of this request.
        activityService.resendTournamentConfirmation(id = tournamentId)
                .then {
                    messageBarManager.showSuccess(R.string.resend_ticket_success_message)
                }
                .catchError {
                    messageBarManager.showError(it)
                }
                .always {
                    view?.setLoading(false)
                }

        tournament?.let {
            appEventManager.sendEvent(AppEvent.tournamentDetailResendConfirmation(it))
        }
    }

    fun addToCalendar() {
        tournament?.let {
            outgoingManager.addCalendarEvent(
                    activityId = it.id.value,
                    name = it.name,
                    beginDate = it.startDate,
                    endDate = it.endDate,
                    address = it.tenant.name,
                    coordinate = it.tenant.address.coordinate,
                    deepLink = AppLink.Module.Tournament.detailUrl(it.id)
            )
            appEventManager.sendEvent(AppEvent.tournamentDetailAddToCalendar(it))
        }
    }

    fun toggleNotification() {
        // With settings redirection allowed, the user can be sent to system settings; a denied
        // permission ends the toggle with no change.
        notificationManager.requestNotificationPermission(allowSettingsRedirection = true).then { permission ->
            if (!permission) {
                return@then
            }

            val tournament = tournament

            if (tournament != null) {
                // The updating status stays until the request's always callback calls
                // updateNotificationSettingView, which sets the final state.
                view?.setNotificationStatus(TournamentDetailNotificationStatus.updating)

                // No stored setting means the toggle creates one; an existing setting is deleted
                // by its id. The local field only changes after the server call succeeds.
                when (val settings = notificationSettings) {
                    null -> {
                        notificationService
                                .setTournamentSetting(tournament = tournament)
                                .then { notificationSettings = it }
                                .catchError { messageBarManager.showError(it) }
                                .always { updateNotificationSettingView() }

                        // The event is sent when the request starts, before its result is known.
                        appEventManager.sendEvent(AppEvent.tournamentDetailNotificationSet(tournament = tournament))
                    }
                    else -> {
                        notificationService
                                .deleteTournamentSetting(id = settings.id)
                                .then { notificationSettings = null }
                                .catchError { messageBarManager.showError(it) }
                                .always { updateNotificationSettingView() }

                        appEventManager.sendEvent(AppEvent.tournamentDetailNotificationRemove(tournament = tournament))
                    }
                }
            }
        }
    }
    //endregion

    //region Auxiliary

    private fun loadTournamentDetail() {
        // A spinner is shown only when nothing can be rendered yet; a passed-in tournament stays
        // visible while it refreshes.
        view?.setLoading(tournament == null)

        activityService.fetchTournament(id = tournamentId)
                .then {
                    tournament = it
                    // The players' profiles and the notification setting both depend on the
                    // fetched tournament, so they are requested only after it arrives.
                    loadUsers()
                    loadNotificationSettings()
                    updateView()
                }
                .always {
                    view?.setLoading(false)
                }
                .catchError {
                    // Without any tournament the screen has nothing to show, so it is dismissed;
                    // with a passed-in one, only the error message appears.
                    if (tournament == null) {
                        view?.let { navigationManager.dismiss(it, animated = true) }
                    }

                    messageBarManager.showError(it)
                }
    }

    private fun loadNotificationSettings() {
        // Skips the request when the feature does not apply, for example while the tournament is
        // unknown or still has free places.
        if (!notificationSettingsEnabled) return

        notificationSettingsLoading = true

        notificationService
                .fetchTournamentSettings(tournamentId = tournamentId)
                .then { notificationSettings = it.firstOrNull() }
                .always { notificationSettingsLoading = false }
                .always { updateNotificationSettingView() }
    }

    fun loadUsers() {
        // Players without a user id are dropped, and nothing happens at all while the tournament
        // is unknown.
        val userIds = tournament?.registeredPlayers?.compactMap { it.userId } ?: return

        if (userIds.isEmpty()) {
            // Setting an empty list marks users as loaded, so the player list is not shown as
            // loading; no view update is made here.
            this.users = listOf()
            return
        }

        userService
                .searchUsers(ids = userIds, cachePolicy = CachePolicy.cacheElseLoad)
                .fulfillOnError(emptyList())
                .then {
                    users = it
                    updateView()
                }
    }

    private fun updateView() {
        // Every refresh clears the tenant spinner, including ones triggered by unrelated loads.
        view?.setLoadingTenant(false)

        tournament?.let {
            val item = mapTournamentToItem(tournament = it)
            view?.setItem(item = item)
        }

        updateNotificationSettingView()
    }

    private fun updateNotificationSettingView() {
        // The last status stays on screen until loadNotificationSettings finishes.
        if (notificationSettingsLoading) return

        if (!notificationSettingsEnabled) {
            view?.setNotificationStatus(TournamentDetailNotificationStatus.disabled)
            return
        }

        view?.setNotificationStatus(when (notificationSettings) {
            null -> TournamentDetailNotificationStatus.notConfigured
            else -> TournamentDetailNotificationStatus.configured
        })
    }

    //region Mapping
    private fun mapTournamentToItem(tournament: Tournament): TournamentDetailItem {
        val status = mapTournamentStatus(tournament = tournament)
        val timeZone = tournament.tenant.address.timeZone
        // Dates are formatted in the tenant's time zone, not the device's, and upper-cased, so the
        // weekday and month names appear in capitals.
        val startDate = tournament.startDate.formattedDate("E · dd MMM · HH:mm", timeZone).toUpperCase()

        // When start and end fall on the same day in the tenant's zone, the end shows only its
        // time, giving a range like "weekday · day month · 10:00 - 18:00".
        val endFormat = when (tournament.endDate.isSameDay(tournament.startDate, timeZone)) {
            true -> "HH:mm"
            false -> "E · dd MMM · HH:mm"
        }
        val endDate = tournament.endDate.formattedDate(endFormat, timeZone).toUpperCase()
        val players = mapTournamentPlayerStatus(tournament = tournament)

        val sportName = configurationService.configuration?.configurationForSport(tournament.sportId)?.name
            ?: tournament.sportId.value
        // compactMap drops a missing registration type, so the line is the sport name alone or
        // "sport, type".
        val registrationDescription = listOf(
            sportName,
            tournament.registrationInfo.registrationTypeDescription
        ).compactMap { it }.joined(", ")

        // Formats the closing day, month and hour, then appends "h", so a closing time at 18:00
        // renders as "day MONTH 18h".
        val closingDate =
            "${tournament.registrationInfo.closingDate.formattedDate(
                "d MMM HH",
                timeZone
            ).toUpperCase()}h"

        val description = tournament.description ?: ""

        // Holds zero, one or two entries depending on which of welcome pack and prizes exist.
        val awards = listOf(tournament.welcomePack, tournament.prizes).compactMap { it }

        val gender = tournament.registrationInfo.gender
        // A tournament without a gender restriction is shown as mixed, with the open-gender label.
        val genderIcon = when (gender) {
            null -> R.drawable.mix
            else -> gender.icon()
        }
        val genderDescription = gender?.formattedDescription() ?: Context.getString2(R.string.gender_open)

        return TournamentDetailItem(
            tournament.image,
            tournament.type.bigIcon(),
            "$startDate - $endDate",
            tournament.name,
            tournament.tenant.name,
            status,
            players,
            tournament.sportIcon(),
            registrationDescription,
            tournament.levelDescription,
            genderIcon,
            genderDescription,
            closingDate,
            description,
            false,
            awards,
            tournament.tenant.name,
            tournament.tenant.address.formattedFullAddress(),
            tournament.tenant.images.firstOrNull()
        )
    }

    private fun mapTournamentStatus(tournament: Tournament): TournamentDetailStatusItem {
        return when (tournament.status) {
            ActivityStatus.played -> TournamentDetailStatusItem.played
            ActivityStatus.canceled -> TournamentDetailStatusItem.canceled
            ActivityStatus.inProgress -> TournamentDetailStatusItem.playing
            ActivityStatus.pending -> {
                val availablePlaces = tournament.availablePlaces
                when {
                    // The branch order decides the status: a registered user always sees enrolled,
                    // even when registration is closed or the tournament is full, and closed
                    // outranks full. Unregistered users with open registration and free places get
                    // prices and a call-to-action.
                    tournament.isRegistered(userService.userId.value) -> TournamentDetailStatusItem.enrolled(tournament.registrationInfo.isRegistrationOpen)
                    TournamentRegistrationStatus.closed == tournament.registrationInfo.status -> TournamentDetailStatusItem.closed
                    availablePlaces == 0 -> TournamentDetailStatusItem.full
                    else -> TournamentDetailStatusItem.pending(
                        singlePrice = tournament.singlePrice,
                        multiplePrice = tournament.multiplePrice,
                        callToAction = tournament.registrationCtaTitle
                    )
                }
            }
        }
    }

    private fun mapTournamentPlayerStatus(tournament: Tournament): TournamentDetailPlayerStatus {
        val players = tournament.registeredPlayers.map { mapTournamentPlayer(player = it) }
        // The restriction label names the minimum player count when there is one, otherwise a
        // no-restriction text.
        val title = tournament.registrationInfo.minPlayers?.let {
            Context.getFormattedString(R.string.tournament_detail_players_restriction_description, it.toString())
        } ?: Context.getString2(R.string.tournament_detail_players_no_restriction_description)
        // The progress target is the maximum when known, else the minimum; e.g. no maximum,
        // minimum 8 and 6 players gives progress 0.75 and "6/8".
        val count = tournament.registrationInfo.maxPlayers ?: tournament.registrationInfo.minPlayers
        val progress = count?.takeIf { it > 0 }?.let {
            players.size.toDouble() / it
        }?.let {
            // The ratio is capped, so 20 players with a maximum of 16 gives progress 1.0 while the
            // text still says "20/16".
            min(1.0, it)
        } ?: 1.0
        val description = count?.takeIf { it > 0 }?.let {
            "${players.size}/$it"
        } ?: ""

        return TournamentDetailPlayerStatus(
                isLoading = users == null && players.size > 0,
                players = players,
                restriction = title,
                description = description,
                progress = progress,
                isComplete = players.size >= (tournament.registrationInfo.minPlayers
                        ?: 0)
        )
    }

    private fun mapTournamentPlayer(player: TournamentPlayer): TournamentDetailPlayer {
        // A linear search per player; before users load, or for players without a profile, user is
        // null and the fallbacks below apply.
        val user = users?.firstOrNull { it.id == player.userId }
        // False when no user is signed in, so no row is marked as the current user's.
        val isCurrentUser = userService.userId.value?.let {
            it == player.userId
        } ?: false
        return TournamentDetailPlayer(
            data = player,
            playerId = player.userId?.description,
            playerName = user?.fullName ?: player.name.orEmpty(),
            playerDescription = when (isCurrentUser) {
                true -> Context.getString2(R.string.tournament_detail_players_own_player_name)
                false -> null
            },
            picture = user?.picture,
            level = player.levelValue?.toPlainString()
        )
    }
    //endregion

    //endregion
}
