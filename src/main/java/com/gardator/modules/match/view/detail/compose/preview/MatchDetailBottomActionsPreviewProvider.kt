/*
 * Supplies Compose previews of the match detail bottom action bar in four states: three built with
 * the shown factory and one not-shown state. Each preview instance is fixed at construction, and
 * the tooling renders them in the order the values sequence lists them.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewState

class MatchDetailBottomActionsPreviewProvider : PreviewParameterProvider<MatchDetailBottomActionsViewState> {
    /**
     * Sets every visibility flag except the cancel button to true and gives a join label, so the
     * join, post, review and calendar actions all appear together.
     */
    private val shownWithJoinAction = MatchDetailBottomActionsViewState.shown(
        joinButtonVisible = true,
        postButtonVisible = true,
        cancelButtonVisible = false,
        joinButtonText = "Join Match",
        reviewResultsVisible = true,
        calendarVisible = true,
        calendarEnabled = true,
        chatEnabled = true
    )
    /**
     * Passes only chatEnabled, so every other flag comes from the defaults of the shown factory.
     */
    private val shownHiddenActions = MatchDetailBottomActionsViewState.shown(
        chatEnabled = true
    )
    /**
     * Only calendarVisible and chatEnabled are set here; cancelButtonVisible is not passed.
     */
    private val shownWithCancelAction = MatchDetailBottomActionsViewState.shown(
        calendarVisible = true,
        chatEnabled = true
    )
    private val notShownState = MatchDetailBottomActionsViewState.notShown

    override val values: Sequence<MatchDetailBottomActionsViewState> =
        sequenceOf(shownWithJoinAction, shownHiddenActions, shownWithCancelAction, notShownState)
}
