/*
 * Supplies Compose previews with each of the four combinations of the chat and calendar visibility
 * flags, exposed through values so that a preview using this provider renders once per state.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.compose.MatchDetailCalendarChatButtonsViewState

class MatchDetailCalendarChatButtonsPreviewProvider : PreviewParameterProvider<MatchDetailCalendarChatButtonsViewState> {
    /**
     * Internal rather than private so the whole-screen preview provider can reuse this
     * both-visible state as its actions.
     */
    internal val allShownState = MatchDetailCalendarChatButtonsViewState(
        isChatVisible = true,
        isCalendarVisible = true
    )
    private val onlyChatState = MatchDetailCalendarChatButtonsViewState(
        isChatVisible = true,
        isCalendarVisible = false
    )
    private val onlyCalendarState = MatchDetailCalendarChatButtonsViewState(
        isChatVisible = false,
        isCalendarVisible = true
    )
    private val allHiddenState = MatchDetailCalendarChatButtonsViewState(
        isChatVisible = false,
        isCalendarVisible = false
    )

    /**
     * This order is the order the previews render in: both shown, calendar only, chat only, none.
     */
    override val values: Sequence<MatchDetailCalendarChatButtonsViewState> = sequenceOf(
        allShownState,
        onlyCalendarState,
        onlyChatState,
        allHiddenState
    )
}
