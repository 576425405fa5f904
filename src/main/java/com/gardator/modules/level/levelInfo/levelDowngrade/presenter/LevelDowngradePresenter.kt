/*
 * Presenter for picking a lower level and submitting it. The initial state takes the current level
 * and its id from the cached user levels. When that cache has no entry, appear fetches the levels,
 * and reduce stores the result. selectLevel stores the pick. requestLoweringLevel shows a confirm
 * dialog whose positive button dispatches submitLoweringLevel, which reads the latest state, calls
 * lowerUserLevel, then tracks the change and dismisses to dismissToNavigationId or reports the
 * error.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.presenter

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.service.ILevelService
import com.gardator.foundation.model.ResultTuple3
import com.gardator.modules.level.R
import com.gardator.modules.level.event.LevelEvent
import com.gardator.modules.level.levelInfo.levelDowngrade.model.LevelDowngradeActionResult
import com.gardator.modules.level.levelInfo.levelDowngrade.model.LevelDowngradeViewAction
import com.gardator.modules.level.levelInfo.levelDowngrade.model.LevelDowngradeViewState
import com.gardator.modules.level.levelInfo.model.LevelInfoSection
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.intent.IDialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString
import java.math.BigDecimal

/**
 * The current level and its id come from the first cached level matching sportId; both stay null
 * when userLevels is null or has no match.
 */
internal class LevelDowngradePresenter(
    private val sportId: SportId,
    private val dismissToNavigationId: String,
    private val levelService: ILevelService,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val appEventManager: IAppEventManager,
) : MVIPresenter<LevelDowngradeViewState, LevelDowngradeViewAction, LevelDowngradeActionResult>(
    LevelDowngradeViewState(
        levelSections = LevelInfoSection.createSections(sportId, BigDecimal(2), BigDecimal(0.5), BigDecimal(5.5)),
        selectedLevel = null,
        currentLevel = levelService.userLevels?.firstOrNull { it.sportId == sportId }?.levelValue,
        currentLevelId = levelService.userLevels?.firstOrNull { it.sportId == sportId }?.id?.value
    )
) {

    // Sends both the previous and the new value, so the event records the size of the drop.
    private fun trackFinishLoweringLevel(fromLevel: BigDecimal, toLevel: BigDecimal) {
        val loweringLevelEvent =
            LevelEvent.levelInfoFinishLoweringLevel(sportId.value, fromLevel, toLevel)
        appEventManager.post(loweringLevelEvent)
    }

    // The dialog only wires the buttons; the submission itself happens later through dispatch,
    // against whatever state exists at tap time.
    private fun createConfirmDialog(): IDialogIntent =
        DialogIntent()
            .withTitle(getString(R.string.level_downgrade_confirm_title))
            .withMessage(getString(R.string.level_downgrade_confirm_message))
            .withPositiveAction(getString(R.string.level_downgrade_confirm_action)) {
                // Routes the confirmation back through performAction instead of calling the
                // service directly, so the submit branch reads the newest selection.
                dispatch(LevelDowngradeViewAction.submitLoweringLevel)
            }
            .withNegativeAction(getString(R.string.level_downgrade_confirm_cancel))

    override fun performAction(
        action: LevelDowngradeViewAction,
        results: (LevelDowngradeActionResult) -> Unit
    ) {
        when (action) {
            is LevelDowngradeViewAction.appear -> {
                // A cached value skips the network fetch. A known level without an id is not
                // refetched.
                if (requireValue.currentLevel != null) return

                // Only the first level for this sport is used; when none matches, no result is
                // emitted and the state stays null.
                levelService.fetchUserLevels().onFulfilled { levels ->
                    levels.firstOrNull { it.sportId == sportId }?.let { level ->
                        results(LevelDowngradeActionResult.didReceivedCurrentLevel(level.levelValue, level.id.value))
                    }
                }
            }

            is LevelDowngradeViewAction.selectLevel -> {
                // The pick is stored as given; no comparison with the current level happens here.
                results(LevelDowngradeActionResult.didSelectLevel(action.levelValue))
            }

            is LevelDowngradeViewAction.requestLoweringLevel -> {
                // Nothing is submitted yet; the submit runs only if the user confirms.
                navigationManager.showDialog(createConfirmDialog(), DialogAnimation.standard)
            }

            is LevelDowngradeViewAction.submitLoweringLevel -> {
                // Values are read once from requireValue so all three come from the same state
                // snapshot.
                val currentLevel = requireValue.currentLevel
                val selectedLevel = requireValue.selectedLevel
                val currentLevelId = requireValue.currentLevelId
                // Only submit once the current level, its id and a selection are all known
                if (currentLevelId != null && currentLevel != null && selectedLevel != null) {
                    // Bundles and unpacks the checked values as id, from and to, which are now
                    // non-null.
                    val (levelId, from, to) = ResultTuple3(currentLevelId, currentLevel, selectedLevel)

                    // On success the from and to values are tracked and the navigation stack
                    // closes back to dismissToNavigationId; any failure goes to the message bar
                    // instead.
                    levelService.lowerUserLevel(Id(levelId), to)
                        .onFulfilled {
                            trackFinishLoweringLevel(from, to)
                            navigationManager.dismissById(dismissToNavigationId, true)
                        }
                        .fail { messageBarManager.reportError(it) }
                }
            }
        }
    }

    // The only place state changes; each result replaces just its own fields on a copy.
    override fun reduce(
        currentViewState: LevelDowngradeViewState,
        result: LevelDowngradeActionResult
    ) = when (result) {
        is LevelDowngradeActionResult.didReceivedCurrentLevel -> {
            // Overwrites both the value and the id so they always describe the same level.
            currentViewState.copy(
                currentLevel = result.levelValue,
                currentLevelId = result.levelId
            )
        }

        is LevelDowngradeActionResult.didSelectLevel -> {
            // A later pick replaces an earlier one; the current level is left untouched.
            currentViewState.copy(selectedLevel = result.levelValue)
        }
    }
}
