/*
 * Drives the level upgrade screen. The view state starts from the upgrade option's variation and
 * target value, and its only changing part is a loading flag. An upgrade action turns loading on,
 * announces the start and asks the interactor to upgrade the current level. It then announces
 * success or a localized error, and turns loading off in either case. Progress events leave as
 * view actions sent through dispatch, while state changes pass as results into reduce.
 */
package com.gardator.modules.level.levelUpgrade.presenter

import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelUpgradeOption
import com.dalsatia.model.level.LevelUpgradeStatus
import com.gardator.common_utils.helper.level.ILevelUpgradePromptDisplayControl
import com.gardator.common_utils.helper.level.LevelUpgradeInteractor
import com.gardator.foundation.model.ResultTuple2
import com.gardator.modules.level.R
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeActionResult
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewAction
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context
import java.math.BigDecimal

class LevelUpgradePresenter(
    private val interactor: LevelUpgradeInteractor,
    private val currentLevel:Level,
    private val levelUpgradeOption: LevelUpgradeOption,
    private val levelUpgradePromptDisplayControl: ILevelUpgradePromptDisplayControl
): MVIPresenter<LevelUpgradeViewState, LevelUpgradeViewAction, LevelUpgradeActionResult>(
    initialState = LevelUpgradeViewState(
        incrementValue = levelUpgradeOption.upgradedVariation,
        finalLevelValue = levelUpgradeOption.upgradedLevelValue
    )
) {
    /**
     * Maps incoming view actions to results; only appearance and the upgrade request are handled
     * here, and the notification actions this presenter dispatches fall into the empty branch.
     */
    override fun performAction(
        action: LevelUpgradeViewAction,
        results: (LevelUpgradeActionResult) -> Unit
    ) {
        when (action) {
            is LevelUpgradeViewAction.onAppear-> {
                // Appearing fetches nothing and only emits a result that clears the loading flag.
                results(LevelUpgradeActionResult.setLoading(loading = false))
            }
            is LevelUpgradeViewAction.upgrade-> {
                startUpgrade(results)
            }
            else -> {
                // Other actions need no handling here
            }
        }
    }

    override fun reduce(
        currentViewState: LevelUpgradeViewState,
        result: LevelUpgradeActionResult
    ): LevelUpgradeViewState {
        // Loading is the only result kind, so each result just copies the state with the new flag
        // value.
        return when (result) {
            is LevelUpgradeActionResult.setLoading -> currentViewState.copy(loading = result.loading)
        }
    }

    /**
     * Clear loading state
     */
    private fun finishLoading(results: (LevelUpgradeActionResult) -> Unit) {
        results(LevelUpgradeActionResult.setLoading(loading = false))
    }

    /**
     * Notify upgrade error
     */
    private fun notifyUpgradeError(reason: String) {
        dispatch(LevelUpgradeViewAction.onUpgradeError(error = reason))
    }

    /**
     * Notify upgrade started
     */
    private fun notifyUpgradeStarted(from: BigDecimal, to: BigDecimal) {
        dispatch(LevelUpgradeViewAction.onUpgradeStarted(from = from, to = to))
    }

    /**
     * Notify upgrade success
     */
    private fun notifyUpgradeSuccess(from: BigDecimal, to: BigDecimal) {
        dispatch(LevelUpgradeViewAction.onUpgradeSuccess(from = from, to = to))
    }

    /**
     * Start the upgrade process
     */
    private fun startUpgrade(results: (LevelUpgradeActionResult) -> Unit) {
        // Loading is set before the request so the view shows as busy for the whole call; the
        // start event carries the option's current and upgraded values, for example from 3 to 5.
        results(LevelUpgradeActionResult.setLoading(loading = true))
        notifyUpgradeStarted(
            from = levelUpgradeOption.currentLevelValue,
            to = levelUpgradeOption.upgradedLevelValue
        )

        // Success and failure each send their own event, and the always step clears loading
        // whichever way the call ends.
        interactor
            .upgradeLevel(levelId = currentLevel.id , levelUpgradeOption = levelUpgradeOption)
            .onFulfilled { onUpgradeTupleReceived(tuple = it) }
            .fail { onUpgradeFailure(exception = it) }
            .always { finishLoading(results) }
    }

    private fun onUpgradeTupleReceived(tuple: ResultTuple2<Level, LevelUpgradeStatus>) {
        val (level, status) = tuple

        // The display control for the upgrade prompt is reset only after the upgrade has gone
        // through.
        levelUpgradePromptDisplayControl.reset()

        // The success event starts from the level value this presenter was built with and ends at
        // the value returned by the interactor, not the option's values.
        notifyUpgradeSuccess(
            from = currentLevel.levelValue,
            to = level.levelValue
        )
    }

    private fun onUpgradeFailure(exception: Exception) {
        // The exception is not passed on; the view receives only the generic localized upgrade
        // error text.
        val errorMessage = Context.getString2(R.string.level_upgrade_error)
        notifyUpgradeError(reason = errorMessage)
    }
}
