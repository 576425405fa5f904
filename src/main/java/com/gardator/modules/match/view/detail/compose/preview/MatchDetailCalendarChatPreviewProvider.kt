package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.view.detail.viewState.MatchDetailCalendarChatStatus

/**
 * The four initialized variants cover every combination of chatVisible and calendarVisible, next
 * to the uninitialized status.
 */
class MatchDetailCalendarChatPreviewProvider : PreviewParameterProvider<MatchDetailCalendarChatStatus> {
    private val notInitializedStatus = MatchDetailCalendarChatStatus.notInitialized
    private val bothEnabledStatus = MatchDetailCalendarChatStatus.initialized(
        chatVisible = true,
        calendarVisible = true
    )
    private val firstEnabledStatus = MatchDetailCalendarChatStatus.initialized(
        chatVisible = true,
        calendarVisible = false
    )
    private val secondEnabledStatus = MatchDetailCalendarChatStatus.initialized(
        chatVisible = false,
        calendarVisible = true
    )
    private val neitherEnabledStatus = MatchDetailCalendarChatStatus.initialized(
        chatVisible = false,
        calendarVisible = false
    )

    /**
     * This order sets the preview order, and it does not follow the declaration order. The
     * calendar-only variant renders before the chat-only one.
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
