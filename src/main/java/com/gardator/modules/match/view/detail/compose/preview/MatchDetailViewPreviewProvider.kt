/*
 * Feeds screen-level Compose previews two match detail states: a loading state built only from
 * defaults, and a loaded state assembled from the sample states of the other preview providers.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitViewState
import com.gardator.modules.match.view.detail.viewState.MatchDetailViewState

class MatchDetailViewPreviewProvider : PreviewParameterProvider<MatchDetailViewState> {
    override val values: Sequence<MatchDetailViewState> = sequenceOf(
        MatchDetailViewState(isLoading = true),
        MatchDetailViewState(
            isLoading = false,
            calendarButtonIsGone = true,
            actions = MatchDetailCalendarChatButtonsPreviewProvider().allShownState,
            location = MatchDetailLocationViewPreviewProvider().defaultState,
            payment = MatchDetailPaymentSplitViewState(
                amount = "1.76\u20ac"
            ),
            players = MatchDetailScoreViewPreviewProvider().state1,
            bottomActions = MatchDetailBottomActionsPreviewProvider().defaultState
        )
    )
}
