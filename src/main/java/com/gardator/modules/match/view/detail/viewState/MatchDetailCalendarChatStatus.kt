/*
 * Tracks whether the calendar and chat controls are not yet known, hidden, or initialized with
 * separate visibility flags.
 */
package com.gardator.modules.match.view.detail.viewState

import com.gardator.mozart.architecture.mvi.ViewState

sealed class MatchDetailCalendarChatStatus : ViewState {
    object notInitialized : MatchDetailCalendarChatStatus()
    object notShown : MatchDetailCalendarChatStatus()
    data class initialized(val isChatVisible: Boolean, val isCalendarVisible: Boolean) : MatchDetailCalendarChatStatus()
}
