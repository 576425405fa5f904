/*
 * Reacts to score action results, not view actions. A showResult result opens the match-detail
 * partner screen built from the shared interactor. A failure passes its error to the message bar.
 * Any other result is ignored, and this class handles no view actions.
 */
package com.gardator.modules.match.middleware.detail.navigator

import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailScoreActionResult
import com.gardator.modules.match.model.detail.MatchDetailScoreViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailScoreStatus
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchDetailScoreNavigatorMiddleware(
    private val intentProvider: MatchIntentProvider.Internal,
    private val interactor: MatchDetailInteractor,
    private val navigationManager: INavigationManager,
    private val messageBarManager: IMessageBarManager
) : MVIMiddleware<MatchDetailScoreStatus, MatchDetailScoreViewAction, MatchDetailScoreActionResult>() {

    override fun onActionResult(result: MatchDetailScoreActionResult, presenter: MVIPresenter<MatchDetailScoreStatus, MatchDetailScoreViewAction, MatchDetailScoreActionResult>) = when {
        result is MatchDetailScoreActionResult.showResult -> {
            // The partner screen receives the interactor itself rather than a match taken from it.
            navigationManager.show(intentProvider.matchDetailPartner(interactor = interactor))
        }
        result is MatchDetailScoreActionResult.failedWithError -> {
            // The error carried by the result is reported as it is, with no extra message.
            messageBarManager.reportError(error = result.error)
        }
        else -> {
            // Do nothing
        }
    }
}
