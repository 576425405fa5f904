package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.compose.MatchDetailCalendarChatButtonsViewState

class MatchDetailCalendarChatButtonsPreviewProvider : PreviewParameterProvider<MatchDetailCalendarChatButtonsViewState> {
    /**
     * Internal rather than private so MatchDetailViewPreviewProvider can reuse this state in its
     * full-screen preview.
     */
    internal val allShownState = MatchDetailCalendarChatButtonsViewState(
        isChatButtonShown = true,
        isCalendarButtonShown = true
    )
    private val onlyChatState = MatchDetailCalendarChatButtonsViewState(
        isChatButtonShown = true,
        isCalendarButtonShown = false
    )
    private val onlyCalendarState = MatchDetailCalendarChatButtonsViewState(
        isChatButtonShown = false,
        isCalendarButtonShown = true
    )
    private val allHiddenState = MatchDetailCalendarChatButtonsViewState(
        isChatButtonShown = false,
        isCalendarButtonShown = false
    )

    /**
     * Covers all four combinations of the two flags, so each button layout gets its own rendered
     * preview.
     */
    override val values: Sequence<MatchDetailCalendarChatButtonsViewState> = sequenceOf(
        allShownState,
        onlyCalendarState,
        onlyChatState,
        allHiddenState
    )
}
