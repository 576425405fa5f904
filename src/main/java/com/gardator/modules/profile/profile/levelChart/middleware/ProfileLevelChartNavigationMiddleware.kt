/*
 * Maps chart actions to navigation: external screens opened through intents from
 * externalIntentProvider, an explanation dialog, and, for levelling, a callback that dismisses
 * this view and reloads the level. Each intent-based route shows the intent only when the provider
 * returns one that is not null, so a null intent makes the action do nothing. Actions that
 * onAction does not list are ignored here.
 */
package com.gardator.modules.profile.profile.levelChart.middleware

import com.dalsatia.model.match.MatchId
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.interactor.IProfileLevelProgressInteractor
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartAction
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartActionResult
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context
import com.gardator.modules.profile.R

class ProfileLevelChartNavigationMiddleware(
    private val interactor: IProfileLevelProgressInteractor,
    private val externalIntentProvider: ProfileIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val view: IView?
) : MVIMiddleware<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>() {

    private fun dismissAndReloadLevel(
        presenter: MVIPresenter<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>
    ) {
        // If view is null, nothing is dismissed, but the reload below still runs.
        view?.let { navigationManager.dismiss(it) }
        // Sends reloadLevel back into the presenter so that the level can be fetched again once
        // the sport flow calls back.
        presenter.dispatch(ProfileLevelChartAction.reloadLevel)
    }

    /**
     * The join-a-match action opens the provider's help screen, not a match screen.
     */
    private fun navigateToJoinMatch() {
        externalIntentProvider.openHelp()?.let {
            navigationManager.show(it)
        }
    }

    /**
     * Uses the current user's id and the sport id from interactor, whichever profile the chart is
     * showing.
     */
    private fun navigateToAdvancedStats() {
        externalIntentProvider.openUserProfileById(
            userId = interactor.getCurrentUserId(),
            sportId = interactor.getSportId()
        )?.let {
            navigationManager.show(it)
        }
    }

    private fun navigateToMatchDetail(id: String) {
        // Wraps the raw string id in MatchId before requesting the match result screen.
        externalIntentProvider.openMatchResult(MatchId(id))?.let {
            navigationManager.show(it)
        }
    }

    override fun onAction(
        action: ProfileLevelChartAction,
        presenter: MVIPresenter<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>
    ) {
        when (action) {
            ProfileLevelChartAction.startLevelling -> {

                // The trailing lambda runs dismissAndReloadLevel with this same presenter; the
                // provider decides when it is invoked.
                externalIntentProvider.openSportWithCallback(
                    sportId = interactor.getSportId()
                ) { dismissAndReloadLevel(presenter) }?.run {
                    navigationManager.show(this)
                }
            }
            ProfileLevelChartAction.showExplanationDialog -> {
                // Builds a cancelable dialog with a title, a message and a single positive button,
                // all taken from string resources.
                val dialogBuilder = DialogIntent()
                    .withCancelable()
                    .withTitle(Context.getString2(R.string.D1))
                    .withMessage(Context.getString2(R.string.C1))
                    .withPositiveAction(Context.getString2(R.string.B1))
                navigationManager.showDialog(dialogBuilder, DialogAnimation.standard)
            }

            is ProfileLevelChartAction.openMatchDetail -> {
                navigateToMatchDetail(action.id)
            }

            ProfileLevelChartAction.joinAMatch -> {
                navigateToJoinMatch()
            }

            ProfileLevelChartAction.openAdvancedStats -> {
                navigateToAdvancedStats()
            }

            else -> {
                // ignore other actions
            }
        }
    }
}
