/*
 * Supplies Compose previews of the calendar and chat section: one not-initialized status plus
 * every combination of the two visibility flags through the initialized factory. The tooling
 * renders one preview per entry of values, in the order listed there.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailCalendarChatStatus

class MatchDetailCalendarChatPreviewProvider : PreviewParameterProvider<MatchDetailCalendarChatStatus> {
    private val notInitializedStatus = MatchDetailCalendarChatStatus.notInitialized
    private val bothEnabledStatus = MatchDetailCalendarChatStatus.initialized(
        isChatVisible = true,
        isCalendarVisible = true
    )
    /**
     * Only chat is visible here.
     */
    private val firstEnabledStatus = MatchDetailCalendarChatStatus.initialized(
        isChatVisible = true,
        isCalendarVisible = false
    )
    /**
     * Only the calendar is visible here.
     */
    private val secondEnabledStatus = MatchDetailCalendarChatStatus.initialized(
        isChatVisible = false,
        isCalendarVisible = true
    )
    private val neitherEnabledStatus = MatchDetailCalendarChatStatus.initialized(
        isChatVisible = false,
        isCalendarVisible = false
    )

    /**
     * This order is the preview order, so the calendar-only case is rendered before the chat-only
     * case even though it is declared later.
     */
    override val values: Sequence<MatchDetailCalendarChatStatus> =
        sequenceOf(
            notInitializedStatus,
            bothEnabledStatus,
            secondEnabledStatus,
            firstEnabledStatus,
            neitherEnabledStatus
        )
}
