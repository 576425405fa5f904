/*
 * Runs the upgrade explanation screen's MVI loop. A survey answer posts a LevelEvent carrying the
 * answer's key through the app event manager, then switches the state to the feedback step. A
 * feedback tap reads a URL from a string resource and shows an intent for it through the
 * navigation manager. It then puts the submit button into its loading state. reduce builds each
 * new state from scratch rather than copying the current one.
 */
package com.gardator.modules.level.levelInfo.upgradeExplanation

import com.gardator.foundation.extension.getNonEmpty
import com.gardator.modules.level.R
import com.gardator.modules.level.coordinator.LevelIntentProvider
import com.gardator.modules.level.event.LevelEvent
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class LevelUpgradeExplanationPresenter constructor(
    private val navigationId: String,
    private val intentProvider: LevelIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val appEventManager: IAppEventManager,
) : MVIPresenter<
        LevelUpgradeExplanationViewState,
        LevelUpgradeExplanationViewAction,
        LevelUpgradeExplanationActionResult
        >(
    initialState = LevelUpgradeExplanationViewState.createCollecting()
) {

    override fun performAction(
        action: LevelUpgradeExplanationViewAction,
        results: (LevelUpgradeExplanationActionResult) -> Unit
    ) {
        when(action) {
            is LevelUpgradeExplanationViewAction.survey -> {
                // The event is posted before the result is emitted, so it is sent even though the
                // reduced state ignores the answer.
                appEventManager.post(LevelEvent.levelInfoRaisingLevelExplanationSurvey(action.answer.key()))
                results(LevelUpgradeExplanationActionResult.surveyCollected)
            }
            is LevelUpgradeExplanationViewAction.additionalFeedback -> {
                // If the resource resolves to an empty string, getNonEmpty yields null. The branch
                // then returns without emitting a result, so the state stays in the feedback step,
                // not loading.
                val feedbackUrl = Context.getString2(R.string.W).getNonEmpty() ?: return
                // If no intent can be created, nothing is shown, but the result below is still
                // emitted.
                intentProvider.createUrlIntent(feedbackUrl)?.also { navigationManager.show(it) }
                results(LevelUpgradeExplanationActionResult.additionalFeedbackCollected)
            }
        }
    }

    override fun reduce(
        currentViewState: LevelUpgradeExplanationViewState,
        result: LevelUpgradeExplanationActionResult
    ): LevelUpgradeExplanationViewState =
        when(result) {
            is LevelUpgradeExplanationActionResult.surveyCollected -> {
                // Builds a fresh state instead of copying currentViewState: the feedback step,
                // ready to send.
                LevelUpgradeExplanationViewState.createAdditional(isSubmitButtonLoading = false)
            }
            is LevelUpgradeExplanationActionResult.additionalFeedbackCollected -> {
                // The button stays loading, because neither branch here builds a state that clears
                // it.
                LevelUpgradeExplanationViewState.createAdditional(isSubmitButtonLoading = true)
            }
        }
}
