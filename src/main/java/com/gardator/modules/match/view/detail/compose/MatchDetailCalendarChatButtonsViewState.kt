/*
 * Holds the two visibility flags that the calendar and chat button row reads.
 */
package com.gardator.modules.match.view.detail.compose

import com.gardator.mozart.architecture.mvi.ViewState

data class MatchDetailCalendarChatButtonsViewState(
    val isChatVisible: Boolean,
    val isCalendarVisible: Boolean,
) : ViewState
