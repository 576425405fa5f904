/*
 * Drives the level landing screen: the initial state comes from LevelLandingViewState.fromLevel,
 * performAction turns view actions into results, and reduce folds those results into state.
 * Confirming an unchanged level finishes at once. A changed level is saved through levelService
 * and then recorded as an event and confirmed, or on failure either retried or confirmed anyway,
 * depending on the retry count. Each confirmed result is preceded by a call to completeCallback,
 * if one was given, and the navigation middleware reacts to confirmed by dismissing the screen.
 */
package com.gardator.modules.level.levelLanding

import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.service.ILevelService
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import java.math.BigDecimal

internal class LevelLandingPresenter(
    private val levelService: ILevelService,
    private val messageBarManager: IMessageBarManager,
    private val completeCallback: (() -> Unit)?,
    private val sportId: SportId,
    private val level: Level,
    levelAdjustmentEnabled: Boolean,
) : MVIPresenter<LevelLandingViewState, LevelLandingViewAction, LevelLandingActionResult>(
        LevelLandingViewState.fromLevel(
            sportId,
            level,
            levelAdjustmentEnabled,
        ),
    ) {
    override fun performAction(
        action: LevelLandingViewAction,
        results: (LevelLandingActionResult) -> Unit,
    ) {
        when (action) {
            is LevelLandingViewAction.confirm -> {
                if (action.initalLevel == action.level) {
                    completeCallback?.invoke()
                    results.invoke(LevelLandingActionResult.confirmed)
                } else {
                    // Loading is raised before the save; reduce clears it only on adjustFailed,
                    // while confirmed leaves the state as it is.
                    results.invoke(LevelLandingActionResult.loading(isLoading = true))
                    // Converting the level through its string keeps the short decimal, so 2.3f is
                    // sent as 2.3 rather than the float's exact binary value.
                    levelService
                        .adjustInitialUserLevel(
                            id = level.id,
                            toValue = BigDecimal(action.level.toString()),
                        ).onFulfilled {
                            // Equal levels never reach this branch, so false means the level was
                            // lowered; for example, 3.0 to 3.5 gives true.
                            val adjustIncrease = action.initalLevel < action.level
                            // performAction ignores recordAdjustLevel, and
                            // LevelLandingEventsMiddleware posts it as an app event.
                            dispatch(
                                LevelLandingViewAction.recordAdjustLevel(
                                    sportId = sportId,
                                    newLevel = action.level,
                                    adjustIncrease = adjustIncrease,
                                    increaseStepSize = action.increaseStepSize,
                                    decreaseStepSize = action.decreaseStepSize,
                                ),
                            )
                            completeCallback?.invoke()
                            results.invoke(LevelLandingActionResult.confirmed)
                        }.fail { exception ->
                            messageBarManager.reportError(exception)
                            // Once requireValue.adjustRetries reaches 2, an error still completes
                            // and confirms; below that the user may try again.
                            if (requireValue.adjustRetries >= 2) {
                                // Each adjustFailed result makes reduce add one to adjustRetries,
                                // so if the count starts at zero, the third failing save lands
                                // here.
                                completeCallback?.invoke()
                                results.invoke(LevelLandingActionResult.confirmed)
                            } else {
                                results.invoke(LevelLandingActionResult.adjustFailed)
                            }
                        }
                }
            }
            is LevelLandingViewAction.adjustLevel -> {
                results.invoke(
                    LevelLandingActionResult.adjustLevel(
                        newLevel =
                            when {
                                // Clamps the slider value into its bounds; with bounds 1 and 7, a
                                // value of 7.5 becomes 7 and 0.5 becomes 1.
                                action.newLevel < action.levelSliderMinimumValue ->
                                    action.levelSliderMinimumValue

                                action.newLevel > action.levelSliderMaximumValue ->
                                    action.levelSliderMaximumValue

                                else ->
                                    action.newLevel
                            },
                    ),
                )
            }
            is LevelLandingViewAction.recordAdjustLevel -> {
                // Only for middleware.
            }
        }
    }

    override fun reduce(
        currentViewState: LevelLandingViewState,
        result: LevelLandingActionResult,
    ): LevelLandingViewState =
        when (result) {
            is LevelLandingActionResult.loading ->
                currentViewState.copy(loading = result.isLoading)
            // Confirmed changes nothing here, because completion and dismissal happen in
            // completeCallback and the navigation middleware.
            LevelLandingActionResult.confirmed -> currentViewState
            is LevelLandingActionResult.adjustLevel ->
                currentViewState
                    .withLevel(
                        sportId = sportId,
                        newLevel = result.newLevel,
                    )
            // Clearing loading ends the busy state raised before the save, and the higher count
            // feeds the retry check in the fail handler.
            LevelLandingActionResult.adjustFailed ->
                currentViewState.copy(
                    loading = false,
                    adjustRetries = currentViewState.adjustRetries + 1,
                )
        }
}
