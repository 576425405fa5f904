/*
 * Shows a profile's level for the selected sport by loading levels for the selected sport and user
 * from the level service, keeping the matching one and turning it into a view state. viewPresented
 * subscribes to sport and user changes so each change reloads, and viewDismissed disposes those
 * subscriptions. The cached level and the loading flag are shared state, and every change to the
 * flag re-renders through updateView, which picks a disabled, loaded, loading or empty state. User
 * actions send app events and, for levelling and info, show navigation intents from the
 * coordinator.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.model.Level
import com.dalsatia.model.LevelHistoryItem
import com.dalsatia.service.ILevelService
import com.dalsatia.service.configurationFor
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.profile.coordinator.IProfileCoordinator
import com.gardator.modules.profile.model.ProfileLevelState
import com.gardator.modules.profile.model.ProfileLevelStateItem
import com.gardator.modules.profile.model.ProfileSelection
import com.gardator.modules.profile.view.IProfileLevelView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ProfileLevelPresenter(
    private val profile: ProfileSelection,
    private val coordinator: IProfileCoordinator,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val levelService: ILevelService
) : Presenter<IProfileLevelView>() {

    /**
     * Result of the last accepted load; null renders as loading or empty depending on the loading
     * flag.
     */
    private var level: Level? = null
    private var loading = false
    private val disposal = Disposal()

    /**
     * This is the only place that calls updateView, so a load must assign level before clearing
     * the flag.
     */
    private fun setLoading(newValue: Boolean) {
        loading = newValue
        updateView()
    }

    override fun viewPresented() {
        super.viewPresented()
        profile.selectedSport
            .observeSkippingFirst { loadLevel() }
            .addTo(disposal)
        profile.userId
            .observeSkippingFirst { loadLevel() }
            .addTo(disposal)
        // Loads as soon as the view is presented; later sport or user changes reload through the
        // observers above.
        loadLevel()
    }

    override fun viewDismissed() {
        super.viewDismissed()
        disposal.disposeAll()
    }

    fun startLevelling() {
        // Does nothing when no sport is selected or the coordinator returns no intent.
        profile.selectedSport.value?.let { sport ->
            coordinator.startLevelingIntent(sport.id, null)?.let { navigationManager.show(it) }
        }
    }

    fun showChartDetail() {
        // The level value is null here until a load has succeeded.
        appEventManager.sendEvent(AppEvent.profileLevelOpenHistory(profile, level?.levelValue, "Chart"))
    }

    fun showHistory() {
        appEventManager.sendEvent(AppEvent.profileLevelOpenHistory(profile, level?.levelValue, "Number"))
    }

    fun showConfidence() {
        appEventManager.sendEvent(AppEvent.profileLevelOpenConfidence(profile, level?.levelValue))
    }

    fun showInfo() {
        appEventManager.sendEvent(AppEvent.profileOpenInfo())
        coordinator.profileInfoWebIntent()?.let { navigationManager.show(it) }
    }

    @Suppress("NestedBlockDepth")
    private fun loadLevel() {
        // A missing sport or user clears the level and the flag, which renders disabled when there
        // is no sport or configuration and empty otherwise.
        val sport = profile.selectedSport.value ?: run {
            level = null
            setLoading(false)
            return
        }
        val userId = profile.userId.value ?: run {
            level = null
            setLoading(false)
            return
        }
        // Drop the cached level when it belongs to another sport or user
        if (level?.sportId != sport.id) {
            level = null
        } else if (level?.userId != userId) {
            level = null
        }
        // A cached level for the same sport and user survives this step, so updateView keeps
        // showing it instead of the loading state.
        setLoading(true)
        levelService
            .fetchLevels(sport.id, listOf(userId), PaginationOptions().withSize(10))
            .onFulfilled { levels ->
                // Ignore responses for a sport or user that is no longer selected
                if (profile.selectedSport.value?.id != sport.id || profile.userId.value != userId) return@onFulfilled
                // A page of up to 10 levels is requested, but only the first one for this sport is
                // kept.
                level = levels.firstOrNull { it.sportId == sport.id }
            }
            .always {
                // Only the load for the still-selected sport and user may clear the flag, so a stale
                // response cannot hide the loading state of a newer request.
                if (profile.selectedSport.value?.id != sport.id || profile.userId.value != userId) return@always
                // On failure, level is left unchanged, so this renders any cached level or the
                // empty state.
                setLoading(false)
            }
    }

    private fun updateView() {
        val sport = profile.selectedSport.value ?: run {
            view?.setState(ProfileLevelState.disabled)
            return
        }
        // A sport without a configuration also renders disabled, even when a level is cached.
        val configuration = levelService.configurationFor(sport.id) ?: run {
            view?.setState(ProfileLevelState.disabled)
            return
        }
        val level = level
        if (level != null) {
            view?.apply {
                val statItem = ProfileLevelStateItem(level.levelValue, level.levelValue.toPlainString(), level.levelConfidence)
                // A null history gives an empty list; otherwise the history is trimmed with
                // withoutRange(10) and reversed before mapping.
                val items = level.history?.withoutRange(10)?.reversed()?.map { item ->
                    mapHistoryItem(item)
                } ?: emptyList()
                setState(ProfileLevelState.loaded(statItem, items, configuration.maxValue.toDouble()))
            }
        } else if (loading) {
            view?.setState(ProfileLevelState.loading)
        } else {
            // The empty state depends on whether this is the user's own profile.
            view?.setState(ProfileLevelState.empty(profile.isOwnProfile))
        }
    }

    /**
     * Uses the same mapping as the current level's item built in updateView.
     */
    private fun mapHistoryItem(item: LevelHistoryItem): ProfileLevelStateItem {
        return ProfileLevelStateItem(item.levelValue, item.levelValue.toPlainString(), item.levelConfidence)
    }

}
