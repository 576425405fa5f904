/*
 * Maps feed view actions to results and folds results into view state, starting from a default
 * CommunityFeedViewState.
 */
package com.gardator.modules.social.community.feed

import com.gardator.mozart.architecture.mvi.MVIPresenter

class CommunityFeedPresenter : MVIPresenter<CommunityFeedViewState, CommunityFeedViewAction, CommunityFeedActionResult>(
    CommunityFeedViewState()
) {

    override fun reduce(
        currentViewState: CommunityFeedViewState,
        result: CommunityFeedActionResult
    ): CommunityFeedViewState {
        return when (result) {
            // Closing changes nothing in the state, so the current state is returned as is.
            CommunityFeedActionResult.didClosed -> currentViewState
        }
    }

    override fun performAction(
        action: CommunityFeedViewAction,
        results: (CommunityFeedActionResult) -> Unit
    ) {
        when (action) {
            // onClose is turned straight into didClosed, with no other work.
            CommunityFeedViewAction.onClose -> results(CommunityFeedActionResult.didClosed)
        }
    }
}
