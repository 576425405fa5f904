/*
 * Delegates every ILevelService member to the wrapped service and adds event posting on top. When
 * a create, upgrade, adjust or lower call succeeds, the wrapped service's current userLevels are
 * posted as an app event. fetchUserLevels posts only when the fetched list differs from the one
 * held before the call. Login state changes that reach onLoginStateChanged trigger a refetch, and
 * the subscription is kept in disposal.
 */
package com.gardator.general.services

import androidx.lifecycle.LiveData
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelConfiguration
import com.dalsatia.model.level.LevelMethodType
import com.dalsatia.model.level.LevelUpgradeStatus
import com.dalsatia.service.ILevelService
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.UserLevelCreateRequest
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.mozart.managers.event.IAppEventManager
import java.math.BigDecimal

/**
 * [ILevelService] wrapper that adds logic on top to coordinate other app logic. It triggers [AppEvent]s
 * based on the other API components calls as needed.
 *
 * Publishers:
 * - [AppEvent.userLevelsUpdated]
 */
class AppLevelService(
    private val appEventManager: IAppEventManager,
    loginState: LiveData<Boolean>,

    private val levelService: ILevelService
) : ILevelService {
    // region Properties
    private val disposal = Disposal()
    // endregion

    init {
        // The subscription handle is added to disposal, which keeps the observer registered.
        loginState.observeSkippingFirst(this::onLoginStateChanged).addTo(disposal)
    }

    // region Callbacks
    private fun onLoginStateChanged(isLoggedIn: Boolean?) {
        // The login value is ignored, so a change in either direction triggers a refetch, and its
        // result goes through the comparison in onLevelsRefetched.
        fetchUserLevels()
    }

    private fun onLevelUpdated(level: Level) {
        publishUserLevels()
    }

    private fun onLevelCreated(level: Level) {
        publishUserLevels()
    }

    /**
     * List equality compares elements with their equals, so an identical refetch, or two null-free
     * equal lists, posts nothing.
     */
    private fun onLevelsRefetched(previousLevels: List<Level>?, newLevels: List<Level>) {
        // Only publish received levels if they are different
        if (previousLevels != newLevels) publishUserLevels()
    }

    private fun onLevelToValueUpdated(level: Level) {
        publishUserLevels()
    }

    private fun onLevelValueAdded(level: Level) {
        publishUserLevels()
    }
    // endregion

    // region Utils
    private fun publishUserLevels() {
        // The posted list is read from the wrapped service when the promise is fulfilled, not
        // taken from the callback's argument; a null list posts no event.
        val levels = userLevels ?: return

        appEventManager.post(AppEvent.userLevelsUpdated(levels))
    }
    // endregion

    // <editor-fold desc="ILevelService">
    override fun createUserLevel(request: UserLevelCreateRequest): Promise<Level> =
        levelService.createUserLevel(request).onFulfilled(this::onLevelCreated)

    /**
     * Read-only calls such as this one pass through without posting anything.
     */
    override fun fetchLevelUpgradeStatus(
        id: Id, levelMethodType: LevelMethodType
    ): Promise<LevelUpgradeStatus> = levelService.fetchLevelUpgradeStatus(id, levelMethodType)

    /**
     * Read on each access, so it always reflects the wrapped service's current state.
     */
    override val userLevels: List<Level>? get() = levelService.userLevels

    override fun upgradeUserLevel(
        id: Id, levelMethodType: LevelMethodType, levelValue: BigDecimal
    ): Promise<Level> = levelService.upgradeUserLevel(id, levelMethodType, levelValue)
        .onFulfilled(this::onLevelValueAdded)

    override fun adjustInitialUserLevel(id: Id, toValue: BigDecimal): Promise<Level> =
        levelService.adjustInitialUserLevel(id, toValue).onFulfilled(this::onLevelUpdated)

    /**
     * Passes through without publishing, unlike fetchUserLevels.
     */
    override fun loadConfigurations(): Promise<List<LevelConfiguration>> = levelService.loadConfigurations()

    override fun lowerUserLevel(
        id: Id, toValue: BigDecimal
    ): Promise<Level> = levelService.lowerUserLevel(id, toValue)
        .onFulfilled(this::onLevelToValueUpdated)

    override fun fetchLevels(
        sportId: SportId?, userIds: List<Id>, historyOptions: PaginationOptions?
    ) = levelService.fetchLevels(sportId, userIds, historyOptions)

    override fun fetchConfiguration(sportId: SportId): Promise<LevelConfiguration> =
        levelService.fetchConfiguration(sportId)

    override fun fetchUserLevels(): Promise<List<Level>> {
        // Captured before the request starts, so the comparison is against the levels as they were
        // before this fetch.
        val previousLevels = userLevels

        return levelService.fetchUserLevels()
            .onFulfilled { levels -> onLevelsRefetched(previousLevels, levels) }
    }

    override val levelConfigurations: List<LevelConfiguration>? get() = levelService.levelConfigurations
    // </editor-fold>
}
