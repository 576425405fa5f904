/*
 * Sends two match-type view actions to other screens through the navigation manager and ignores
 * every other action. The info button opens the upload-score screen, which is built from the
 * shared interactor. A card press opens score entry for the interactor's current match. The
 * middleware keeps no state of its own and reads the match from the interactor only when each
 * action arrives.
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

class MatchDetailMatchTypeNavigatorMiddleware(
    private val intentProvider: MatchIntentProvider.Internal,
    private val interactor: MatchDetailInteractor,
    private val navigationManager: INavigationManager
) : MVIMiddleware<MatchDetailMatchTypeStatus, MatchDetailMatchTypeViewAction, MatchDetailMatchTypeActionResult>() {

    override fun onAction(action: MatchDetailMatchTypeViewAction, presenter: MVIPresenter<MatchDetailMatchTypeStatus, MatchDetailMatchTypeViewAction, MatchDetailMatchTypeActionResult>) {
        when (action) {
            is MatchDetailMatchTypeViewAction.infoButtonPressed -> {
                navigationManager.show(intentProvider.matchDetailUploadScore(interactor)
                )
            }
            is MatchDetailMatchTypeViewAction.cardPressed -> {
                // With no loaded match the card press is dropped: no score-entry screen opens and
                // nothing is reported.
                val match = interactor.match ?: return
                navigationManager.show(intentProvider.matchScoreEntry(match)
                )
            }
            else -> {
                // Do nothing
            }
        }
    }
}
