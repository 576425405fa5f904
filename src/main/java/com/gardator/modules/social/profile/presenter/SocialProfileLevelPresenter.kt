/*
 * Loads and shows the level of the profile's user in the selected sport, taking sport and user id
 * from the shared ProfileSelection. While the view is presented, changes to either value trigger a
 * reload. The observers are collected on presentation and disposed on dismissal. loadLevel drops a
 * cached level that belongs to another sport or user, raises the loading flag, fetches, and stores
 * the first level for the sport. updateView picks the state in strict precedence: disabled without
 * sport or level configuration, then loaded, then loading, then empty.
 */
package com.gardator.modules.social.profile.presenter

import com.dalsatia.model.Level
import com.dalsatia.model.LevelHistoryItem
import com.dalsatia.service.ILevelService
import com.dalsatia.service.configurationFor
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.profile.model.ProfileSelection
import com.gardator.modules.social.profile.view.ISocialProfileLevelView
import com.gardator.modules.social.profile.view.SocialProfileLevelState
import com.gardator.modules.social.profile.view.SocialProfileLevelStateItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.modules.social.extension.view

class SocialProfileLevelPresenter(
    private val profile: ProfileSelection,
    private val externalIntentProvider: SocialIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val levelService: ILevelService,
) : Presenter<ISocialProfileLevelView>() {

    /**
     * Last fetched level. A reload for the same sport and user keeps it, so the view stays in the
     * loaded state instead of flashing the loading state.
     */
    private var level: Level? = null
    private var loading = false
    private val disposal = Disposal()

    /**
     * Every flag change re-renders, and this is how loadLevel gets its results onto the view.
     */
    private fun setLoading(newValue: Boolean) {
        loading = newValue
        updateView()
    }

    override fun viewPresented() {
        super.viewPresented()
        profile.selectedSport.observeSkippingFirst { loadLevel() }.addTo(disposal)
        // The direct loadLevel call below covers the current values when the view appears.
        profile.userId.observeSkippingFirst { loadLevel() }.addTo(disposal)
        loadLevel()
    }

    override fun viewDismissed() {
        super.viewDismissed()
        // Stops reloads while the view is not shown.
        disposal.dispose()
    }

    fun startLevelling() {
        // Nothing happens without a selected sport, or when the provider returns no intent.
        val sport = profile.selectedSport.value ?: return
        externalIntentProvider.startLevelingIntent(sportId = sport.id, bundle = null)?.let { navigationManager.show(it) }
    }

    fun showInfo() {
        externalIntentProvider.openProfileInfoWebIntent()?.let { navigationManager.show(it) }
    }

    private fun loadLevel() {
        val sport = profile.selectedSport.value
        val userId = profile.userId.value

        // reset level
        if (sport == null || userId == null) {
            level = null
            setLoading(false)
            return
        }

        // start loading
        if (level?.sportId != sport.id) {
            // A cached level survives only if both sport and user still match. For example,
            // switching from padel to tennis for the same user clears it, so the loading state
            // shows instead of the padel level.
            level = null
        }

        if (level?.userId != userId) {
            level = null
        }

        setLoading(true)

        // Captured so that replies for a sport or user no longer selected are ignored. A slow earlier
        // request then cannot overwrite the level or end the newer request's loading.
        val loadingSportId = sport.id
        val loadingUserId = userId
        // Asks for up to 10 levels for this one user and keeps the first with the requested sport
        // id. No match sets level to null, giving the empty state. A failed request leaves level
        // unchanged.
        levelService.fetchLevels(sport.id, listOf(userId), PaginationOptions().withSize(10))
            .onFulfilled { levels ->
                if (profile.selectedSport.value?.id != loadingSportId || profile.userId.value != loadingUserId) return@onFulfilled
                level = levels.firstOrNull { it.sportId == sport.id }
            }
            .always {
                if (profile.selectedSport.value?.id != loadingSportId || profile.userId.value != loadingUserId) return@always
                // Loading ends on success and failure alike, and this call performs the final
                // render.
                setLoading(false)
            }
    }

    private fun updateView() {
        val sport = profile.selectedSport.value
        if (sport == null) {
            view?.setState(SocialProfileLevelState.disabled)
            return
        }
        val levelConfiguration = levelService.configurationFor(sport.id)
        // A sport without level configuration shows as disabled, even if a level was fetched.
        if (levelConfiguration == null) {
            view?.setState(SocialProfileLevelState.disabled)
            return
        }
        val level = level
        // history has withoutRange(10) applied and is then reversed before mapping. maxLevel comes
        // from the sport's level configuration.
        if (level != null) {
            view?.setState(
                SocialProfileLevelState.loaded(
                    level = SocialProfileLevelStateItem(
                        value = level.levelValue,
                        description = level.levelValue.toPlainString(),
                        confidence = level.levelConfidence,
                    ),
                    history = level.history
                        ?.withoutRange(10)
                        ?.reversed()
                        ?.map(::mapHistoryItem)
                        .orEmpty(),
                    maxLevel = levelConfiguration.maxValue.toDouble()
                )
            )
        } else if (loading) {
            view?.setState(SocialProfileLevelState.loading)
        } else {
            // With no level and no request running, the empty state is shown; it differs for the
            // user's own profile.
            view?.setState(SocialProfileLevelState.empty(isOwnProfile = profile.isOwnProfile()))
        }
    }

    /**
     * Uses the same mapping as the current level. The description is the plain decimal string of
     * the value, so a value of 1E+1 is described as 10.
     */
    private fun mapHistoryItem(item: LevelHistoryItem): SocialProfileLevelStateItem {
        return SocialProfileLevelStateItem(
            value = item.levelValue,
            description = item.levelValue.toPlainString(),
            confidence = item.levelConfidence,
        )
    }
}
