/*
 * Routes two taps on the match type card to screens built by the internal intent provider.
 * onAction defines two local helpers and then dispatches on the action's type. infoButtonPressed
 * opens the upload-score screen, which is built from the whole interactor. cardPressed opens the
 * competition type screen for the current match. Both push their intent through the navigation
 * manager, while other actions and the presenter go unused.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailMatchTypeActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailMatchTypeViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchDetailMatchTypeNavigator(
    private val intentProvider: MatchIntentProvider.Internal,
    private val interactor: MatchDetailInteractor,
    private val navigationManager: INavigationManager,
) : MVIMiddleware<
        MatchDetailMatchTypeStatus,
        MatchDetailMatchTypeViewAction,
        MatchDetailMatchTypeActionResult,
        >() {

    override fun onAction(
        action: MatchDetailMatchTypeViewAction,
        presenter: MVIPresenter<MatchDetailMatchTypeStatus, MatchDetailMatchTypeViewAction, MatchDetailMatchTypeActionResult>,
    ) {
        // The interactor itself is handed to the provider instead of a match, so this path has no
        // loaded-match check. The resulting intent is passed straight to show without a null
        // check.
        fun confidenceInfo() {
            val intent = intentProvider.matchDetailUploadScore(interactor)
            navigationManager.show(intent)
        }

        fun bookingTypeConfigurator() {
            // When no match is loaded, a card press is ignored.
            val match = interactor.match ?: return
            val intent = intentProvider.matchCompetitionType(match, null)
            navigationManager.show(intent)
        }

        // Both branches use is checks, so any instance of these action types triggers its helper.
        when (action) {
            is MatchDetailMatchTypeViewAction.infoButtonPressed -> confidenceInfo()
            is MatchDetailMatchTypeViewAction.cardPressed -> bookingTypeConfigurator()
            else -> Unit
        }
    }
}
