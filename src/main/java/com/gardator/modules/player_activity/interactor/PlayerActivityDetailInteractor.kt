/*
 * Keeps one player activity in playersLiveData and runs its detail screen. Intent methods call the
 * player activity, user and tenant services, store each returned activity, and report progress
 * through status as Loading, then Loaded, Congrats, UserLoaded or Error. Several intents also post
 * events to the app event manager. Query methods read the held activity and the session user id
 * synchronously and return false, null or zero when either is absent. Without an activity from the
 * constructor, those defaults hold until openPlayerList, join or leave stores one.
 */
package com.gardator.modules.player_activity.interactor

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.location.LocationInfo
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityCancelationReason
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.playerActivity.PlayerActivityVisibility
import com.dalsatia.model.playerActivity.matchesGender
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IPlayerActivityService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.gardator.common_utils.extension.anemone.containsPlayer
import com.gardator.common_utils.extension.anemone.isOrganiser
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.modules.player_activity.event.PlayerActivityEvent
import com.gardator.modules.player_activity.extension.isActive
import com.gardator.mozart.managers.event.IAppEventManager

class PlayerActivityDetailInteractor(
    private val activityId: PlayerActivityId,
    playerActivity: PlayerActivity? = null,
    private var showCongrats: Boolean,
    private val appEventManager: IAppEventManager,
    private val configurationService: IConfigurationService,
    private val playerActivityService: IPlayerActivityService,
    private val levelService: ILevelService,
    private val tenantService: ITenantService,
    private val userService: IUserService,
    private val isOrganizerPhonePublicEnabled: Boolean
) : IPlayerActivityDetailInteractor {

    /**
     * Every write goes through setValueIfChanged.
     */
    override val status = ThreadMutableLiveData<PlayerActivityDetailInteractorStatus>()
    /**
     * Seeded from the constructor argument, which may be null, and replaced by the successful
     * results of join, leave and openPlayerList.
     */
    override val playersLiveData = ThreadMutableLiveData<PlayerActivity?>(playerActivity)

    /**
     * Written only by loadTenant for tenant locations; a non-tenant location leaves the previous
     * value in place.
     */
    private var tenant: Tenant? = null

    override fun getTenant(): Tenant? = tenant

    override fun cancel() {
        // The elvis return inside the argument exits before posting when no activity is held.
        appEventManager.post(
            PlayerActivityEvent.ActivityDetailAddToCalendar(
                playersLiveData.value ?: return
            )
        )
    }

    /***
     * States
     */

    override fun refresh() {
        // Posts ActivityDetailOpen only when both an activity and a session user id exist;
        // otherwise it does nothing.
        val playerActivity = playersLiveData.value ?: return
        val userId = userService.observeUserSession().value ?: return
        appEventManager.post(
            PlayerActivityEvent.ActivityDetailOpen(
                playerActivity = playerActivity,
                userId = userId
            )
        )
    }

    override val level: Level?
        get() {
            val playerActivity = playersLiveData.value ?: return null
            // Returns null when no activity is held; otherwise the level is looked up by the
            // activity's sport id.
            return levelService.findLevel(playerActivity.sportId, true)
        }

    override val genderJoinStatus: PlayerActivityGenderJoinStatus
        get() {
            // Activity
            val playerActivity = this.playersLiveData.value ?: return PlayerActivityGenderJoinStatus.Missing
            // Current user
            val user = this.currentUser()
            val userGender = user?.gender
            // This check runs before the policy check, so a user with hidden gender gets Missing
            // even for an unrestricted activity.
            if (userGender == null || userGender == Gender.hidden) return PlayerActivityGenderJoinStatus.Missing
            // Unrestricted case
            // If the gender policy of the match is for all
            if (playerActivity.registrationInfo.gender == PlayerActivityGender.unrestricted) return PlayerActivityGenderJoinStatus.Valid
            // For a restricted policy, matchesGender decides between Valid and Incompatible.
            return if (playerActivity.registrationInfo.gender.matchesGender(userGender)) {
                PlayerActivityGenderJoinStatus.Valid
            } else {
                PlayerActivityGenderJoinStatus.Incompatible
            }
        }

    /***
     * Intents
     */

    override fun join() {
        // Needs the full User rather than the session id, because the posted event carries it;
        // without one, status is left unchanged.
        val user = this.currentUser() ?: return
        this.status.setValueIfChanged(PlayerActivityDetailInteractorStatus.Loading)
        // Sends the leaveActivity request; on success it stores the returned activity, sets Loaded
        // and posts LeaveActivity.
        playerActivityService.leaveActivity(activityId = activityId, userId = user.id)
            .onFulfilled { playerActivity ->
                this.playersLiveData.value = playerActivity
                this.status.setValueIfChanged(PlayerActivityDetailInteractorStatus.Loaded)
                appEventManager.post(
                    PlayerActivityEvent.LeaveActivity(
                        user = user,
                        playerActivity = playerActivity
                    )
                )
            }.fail2 { error ->
                status.setValueIfChanged(
                    if (error.isUnprocessable()) {
                        // A 422 network error becomes LeaveNotAllowed with no exception attached.
                        PlayerActivityDetailInteractorStatus.Error(ErrorType.LeaveNotAllowed)
                    } else {
                        // Any other failure keeps its exception under the default Generic type.
                        PlayerActivityDetailInteractorStatus.Error(exception = error)
                    }
                )
            }
    }

    override fun isPlayerJoined(userId: Id?): Boolean {
        // Compares against the session id, so a null argument with no session also gives true.
        return userService.observeUserSession().value == userId
    }

    override fun leave() {
        val userId = userService.observeUserSession().value ?: return
        this.status.setValueIfChanged(PlayerActivityDetailInteractorStatus.Loading)
        // Sends the joinActivity request with the session id; unlike join, it posts no event and
        // maps every failure to a Generic error.
        playerActivityService.joinActivity(activityId = activityId, userId = userId)
            .onFulfilled { playerActivity ->
                this.playersLiveData.value = playerActivity
                this.status.setValueIfChanged(PlayerActivityDetailInteractorStatus.Loaded)
            }.fail2 { error ->
                this.status.setValueIfChanged(PlayerActivityDetailInteractorStatus.Error(exception = error))
            }
    }

    override fun getPlayerCount(): Int {
        // Returns zero when no activity is held.
        return playersLiveData.value?.players?.size ?: 0
    }

    override fun openPlayerList() {
        this.status.setValueIfChanged(PlayerActivityDetailInteractorStatus.Loading)
        // The fetched activity is published only after loadTenant completes, so the screen and
        // tenant change together.
        playerActivityService.fetchActivity(
            activityId = activityId
        ).onFulfilled { playerActivity ->
            loadTenant(playerActivity.locationInfo) { loadTenantStatus ->
                if (loadTenantStatus is PlayerActivityDetailInteractorStatus.Loaded) {
                    // When the tenant step fails, the previously held activity stays.
                    this.playersLiveData.value = playerActivity
                    if (showCongrats) {
                        this.status.setValueIfChanged(PlayerActivityDetailInteractorStatus.Congrats)
                        showCongrats = false
                    }
                }
                status.setValueIfChanged(loadTenantStatus)
            }
        }.fail2 {
            // A failed fetch never reaches loadTenant, so tenant keeps its earlier value.
            this.status.setValueIfChanged(
                PlayerActivityDetailInteractorStatus.Error(
                    ErrorType.LoadFailed,
                    it
                )
            )
        }
    }

    /**
     * With no held activity, getDisplayDate returns null, so this returns false.
     */
    override fun canJoin(): Boolean {
        // Organizer phone feature enabled, organizer phone known and the user is not the organizer
        return if (isOrganizerPhonePublicEnabled && getDisplayDate() != null && !isCreator()) {
            // Check if the match is public
            playersLiveData.value?.visibility == PlayerActivityVisibility.public_
        } else false
    }

    override fun isFull(): Boolean {
        val userId = userService.observeUserSession().value ?: return false
        val playerActivity = playersLiveData.value ?: return false
        // True when the session user is among the activity's players.
        return playerActivity.containsPlayer(userId)
    }

    override fun isCreator(): Boolean {
        val userId = userService.observeUserSession().value ?: return false
        val playerActivity = playersLiveData.value ?: return false
        // True only when the session user is the activity's organiser.
        return playerActivity.isOrganiser(userId)
    }

    override fun addToCalendar() {
        this.status.setValueIfChanged(PlayerActivityDetailInteractorStatus.Loading)
        // Sends a cancellation with reason byOrganizer.
        playerActivityService.cancelActivity(
            activityId = activityId, cancelReason = PlayerActivityCancelationReason.byOrganizer
        ).onFulfilled { playerActivity ->
            appEventManager.post(PlayerActivityEvent.CancelActivity(playerActivity))
            // Reloads through openPlayerList, so status goes back to Loading and ends with that
            // reload's outcome, tenant included.
            this.openPlayerList()
        }.fail2 {
            // A failed cancellation keeps the held activity and reports LoadFailed with the
            // exception.
            this.status.setValueIfChanged(
                PlayerActivityDetailInteractorStatus.Error(
                    errorType = ErrorType.LoadFailed,
                    exception = it
                )
            )
        }
    }

    override fun isLeaveAllowed(): Boolean {
        val playerActivity = playersLiveData.value ?: return false
        val userId = userService.observeUserSession().value ?: return false
        // Requires both that the session user organises the activity and that the activity is
        // active.
        return playerActivity.isOrganiser(userId) && playerActivity.isActive()
    }

    override fun submit() {
        // Posts the event with no payload and changes no state.
        appEventManager.post(PlayerActivityEvent.ActivityDetailPlayerListClicked)
    }

    override fun removePlayer(userId: Id) {
        // Sets no Loading status before the fetch.
        userService.fetchUser(userId)
            .onFulfilled { user ->
                val activity = playersLiveData.value
                // sportId is null when no activity is held.
                status.setValueIfChanged(
                    PlayerActivityDetailInteractorStatus.UserLoaded(user, activity?.sportId)
                )
            }
    }

    /***
     * Private methods
     */

    fun currentUser(): User? {
        // Reads the user live data, unlike most methods, which read only the session id.
        return this.userService.user.value
    }

    private fun loadTenant(
        locationInfo: LocationInfo,
        completion: (PlayerActivityDetailInteractorStatus) -> Unit
    ) {
        // Non-tenant locations complete with Loaded at once, without a request.
        if (locationInfo.locationType == LocationType.tenant) {
            // A tenant location without an id completes with LoadFailed and no exception.
            val tenantId = locationInfo.locationId ?: run {
                completion(PlayerActivityDetailInteractorStatus.Error(errorType = ErrorType.LoadFailed))
                return
            }
            // Wraps the location id's value in a TenantId for the fetch.
            requestTenant(tenantId = TenantId(tenantId.value))
                .onFulfilled { tenant ->
                    this.tenant = tenant
                    // The tenant is cached for getTenant before completion runs.
                    completion(PlayerActivityDetailInteractorStatus.Loaded)
                }.fail2 { error ->
                    completion(
                        PlayerActivityDetailInteractorStatus.Error(ErrorType.LoadFailed, error)
                    )
                }
        } else {
            completion(PlayerActivityDetailInteractorStatus.Loaded)
        }
    }

    // HTTP 422 (unprocessable entity)
    private fun Exception.isUnprocessable(): Boolean {
        // Any other exception type, or a network error with another code, returns false.
        return this is AnemoneException.network &&
                this.response.code == 422
    }

    private fun requestTenant(tenantId: TenantId) = tenantService.fetchTenant(tenantId)

    // Organizer's phone, if any
    override fun getDisplayDate(): String? {
        // Null when no activity is held, it has no organizer, or the organizer has no phone.
        return playersLiveData.value?.organizer?.phone
    }

    override fun getDisplayTime(): String? {
        val playerActivity = playersLiveData.value ?: return null
        // Prefers the configured sport name and falls back to sportId.description when the
        // configuration or that sport's entry is missing.
        val sport = configurationService.configuration?.configurationForSport(playerActivity.sportId)
        return if (sport != null) {
            sport.name
        } else {
            playerActivity.sportId.description
        }
    }

}
