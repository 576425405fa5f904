/*
 * Connects two LiveData sources to the presenter: after a subscribe action, any emission from
 * statusData or matchData triggers a dataChanged dispatch carrying the current snapshot. A
 * dispatch happens only when the status is loaded and the snapshot holds a match. Observers stay
 * registered in disposal until an unsubscribe action disposes all of them. Each subscribe adds
 * another pair of observers, so observers from earlier subscribes remain until unsubscribe.
 */
package com.gardator.modules.match.editplayers.middleware

import androidx.lifecycle.LiveData
import com.dalsatia.model.match.Match
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.IDisposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.editplayers.view.MatchEditPlayersActionResult
import com.gardator.modules.match.editplayers.view.MatchEditPlayersViewAction
import com.gardator.modules.match.editplayers.view.MatchEditPlayersViewState
import com.gardator.modules.match.interactor.MatchDetailInteractorStatus
import com.gardator.modules.match.interactor.MatchDetailSnapshotData
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

internal class MatchEditPlayersObserverMiddleware(
    private val disposal: IDisposal = Disposal(),
    private val statusData: LiveData<MatchDetailInteractorStatus>,
    private val matchData: LiveData<Match?>,
    private val snapshotReader: () -> MatchDetailSnapshotData
) : MVIMiddleware<MatchEditPlayersViewState, MatchEditPlayersViewAction, MatchEditPlayersActionResult>() {

    private fun pushDataChanged(presenter: MVIPresenter<MatchEditPlayersViewState, MatchEditPlayersViewAction, MatchEditPlayersActionResult>) {
        // Reads the current status value rather than the emitted one, so a match emission that
        // arrives before loading completes dispatches nothing.
        val hasLoad = statusData.value == MatchDetailInteractorStatus.loaded
        // The dispatched data comes from the snapshot, not from matchData's value.
        val match = snapshotReader.invoke()
        if (hasLoad && match.match != null) {
            presenter.dispatch(MatchEditPlayersViewAction.dataChanged(match))
        }
    }

    override fun onAction(action: MatchEditPlayersViewAction, presenter: MVIPresenter<MatchEditPlayersViewState, MatchEditPlayersViewAction, MatchEditPlayersActionResult>) {
        when (action) {
            is MatchEditPlayersViewAction.subscribe -> {
                // Both observers call the same method, so either source changing re-dispatches the
                // full snapshot.
                statusData.observe { pushDataChanged(presenter) }.addTo(disposal)
                matchData.observe { pushDataChanged(presenter) }.addTo(disposal)
            }

            is MatchEditPlayersViewAction.unsubscribe -> {
                disposal.disposeAll()
            }

            else -> Unit
        }
    }
}
