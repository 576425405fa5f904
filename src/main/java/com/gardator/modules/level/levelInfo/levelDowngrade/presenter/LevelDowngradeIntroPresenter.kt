/*
 * Presenter for the intro screen shown before lowering a level. Its state is fixed at construction
 * and records whether the cached user levels already include this sport. The single next action
 * opens the downgrade screen and then posts a tracking event. The same dismissToNavigationId is
 * passed on to the downgrade screen, which uses it to close the flow.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.presenter

import com.dalsatia.model.config.SportId
import com.dalsatia.service.ILevelService
import com.gardator.modules.level.coordinator.LevelIntentProvider
import com.gardator.modules.level.event.LevelEvent
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * The initial flag is false when userLevels is null or has no entry for sportId.
 */
internal class LevelDowngradeIntroPresenter(
    private val sportId: SportId,
    private val dismissToNavigationId: String,
    private val levelService: ILevelService,
    private val intentProvider: LevelIntentProvider.Internal,
    private val navigationManager: INavigationManager,
    private val appEventManager: IAppEventManager
) : MVIPresenter<
        LevelDowngradeIntroViewState,
        LevelDowngradeIntroViewAction,
        LevelDowngradeIntroActionResult
        >(
    LevelDowngradeIntroViewState(levelService.userLevels?.any { it.sportId == sportId }
        ?: false)
) {

    // Builds the downgrade intent with the sport and dismiss target, so the next screen knows
    // where to return after a successful submit.
    private fun navigateAfterDismiss() {
        val downgradeIntent =
            intentProvider.createLevelDowngradeIntent(sportId, dismissToNavigationId)

        navigationManager.show(downgradeIntent)
    }

    // Posts the start event keyed by the raw sport value.
    private fun trackStartLoweringLevel() {
        val loweringLevelEvent = LevelEvent.levelInfoStartLoweringLevel(sportId.value)
        appEventManager.post(loweringLevelEvent)
    }

    // State is returned unchanged because LevelDowngradeIntroActionResult has no subtypes.
    override fun reduce(
        currentViewState: LevelDowngradeIntroViewState,
        result: LevelDowngradeIntroActionResult
    ): LevelDowngradeIntroViewState = currentViewState

    override fun performAction(
        action: LevelDowngradeIntroViewAction,
        results: (LevelDowngradeIntroActionResult) -> Unit
    ) {
        // Navigation happens before the tracking post. Both run on every tap, so a double tap
        // shows the screen twice.
        when (action) {
            is LevelDowngradeIntroViewAction.next -> {
                navigateAfterDismiss()
                trackStartLoweringLevel()
            }
        }
    }
}
