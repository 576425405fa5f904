/*
 * Holds the fixed view state for creating a spot request and forwards the create action to an
 * optional callback. The state is built once in the constructor from the match mode, level bounds
 * and minimum confidence, and reduce returns it unchanged, so it stays the same for the
 * presenter's lifetime.
 */
package com.gardator.modules.match.presenter.spotrequest

import com.dalsatia.model.match.MatchCompetitionMode
import com.gardator.modules.match.extension.toTypeOfMatch
import com.gardator.modules.match.model.spotrequest.MatchCreateSpotRequestViewAction
import com.gardator.modules.match.view.spotrequest.viewState.MatchCreateSpotRequestViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.NoActionResult
import java.math.BigDecimal

class MatchCreateSpotRequestPresenter(
    private val createSpotRequestCallback: (() -> Unit)? = null,
    matchType: MatchCompetitionMode?,
    minConfidence: Int?,
    minLevel: BigDecimal?,
    maxLevel: BigDecimal?
) : MVIPresenter<MatchCreateSpotRequestViewState, MatchCreateSpotRequestViewAction, NoActionResult>(
    MatchCreateSpotRequestViewState(
            matchType?.toTypeOfMatch(
                    minLevel = minLevel,
                    maxLevel = maxLevel
            ),
            minConfidence
    )
) {

    override fun reduce(
        currentViewState: MatchCreateSpotRequestViewState,
        result: NoActionResult
    ): MatchCreateSpotRequestViewState {
        return currentViewState
    }

    override fun performAction(
        action: MatchCreateSpotRequestViewAction,
        results: (NoActionResult) -> Unit
    ) {
        when (action) {
            is MatchCreateSpotRequestViewAction.createRequestSpot -> {
                // With no callback supplied (the default null), the action is ignored and no
                // result is emitted.
                createSpotRequestCallback?.invoke()
            }
        }
    }

}
