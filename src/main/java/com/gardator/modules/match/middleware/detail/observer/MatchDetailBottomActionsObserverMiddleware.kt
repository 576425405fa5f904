/*
 * Keeps the bottom-actions bar in step with the match by observing the match LiveData between the
 * subscribe and unsubscribe actions. On each emission it ignores the emitted value and reads a
 * fresh snapshot. It then dispatches hide or show back into the presenter. Each subscribe adds one
 * more observation to the shared disposal, and unsubscribe removes all of them at once.
 */
package com.gardator.modules.match.middleware.detail.observer

import androidx.lifecycle.LiveData
import com.dalsatia.model.match.Match
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.match.extension.hasSubmittedResults
import com.gardator.modules.match.extension.isHiddenMatch
import com.gardator.modules.match.extension.isOrganizerTeamMember
import com.gardator.modules.match.extension.isSecondaryTeamMember
import com.gardator.modules.match.interactor.MatchDetailSnapshotData
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailBottomActionsObserverMiddleware(private val matchObservable: LiveData<Match?>, private val snapshot: () -> MatchDetailSnapshotData) : MVIMiddleware<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>() {

    /**
     * Holds every observation added by subscribe until unsubscribe calls disposeAll.
     */
    private val disposal = Disposal()

    override fun onAction(action: MatchDetailBottomActionsViewAction, presenter: MVIPresenter<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>) {
        when(action) {
            MatchDetailBottomActionsViewAction.subscribe -> {
                matchObservable.observe {
                    presentSnapshot(presenter)
                }.addTo(disposal)
            }
            MatchDetailBottomActionsViewAction.unsubscribe -> {
                disposal.disposeAll()
            }
            else -> Unit
        }
    }

    //region Helpers

    private fun presentSnapshot(presenter: MVIPresenter<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction, MatchDetailBottomActionsActionResult>) {
        // The snapshot is read when the match emits, so match, user and the player flag all come
        // from the same moment.
        val (match, user, isPlayer) = snapshot().let { Triple(it.match, it.user, it.isUserPlayer) }
        // When toTuple2 yields null, hide is dispatched; otherwise the bar is shown with the
        // team-membership flags for that user and the action permission.
        when (val tuple = toTuple2(match, user?.id)) {
            null -> presenter.dispatch(MatchDetailBottomActionsViewAction.hide)
            else -> {
                val (validMatch, userId) = tuple
                presenter.dispatch(MatchDetailBottomActionsViewAction.show(validMatch, validMatch.isSecondaryTeamMember(userId),
                    validMatch.isOrganizerTeamMember(userId), isActionAllowed(validMatch, isPlayer)))
            }
        }
    }

    /**
     * True only when results are submitted, and the match is either visible or the user is a
     * player. With results submitted on a hidden match, a player gets true and a non-player gets
     * false; without submitted results it is false in every case.
     */
    private fun isActionAllowed(match: Match, userIsPlayer: Boolean): Boolean {
        val hasSubmittedResults = match.hasSubmittedResults()
        return hasSubmittedResults && (!match.isHiddenMatch() || userIsPlayer)
    }

    //endregion

}
