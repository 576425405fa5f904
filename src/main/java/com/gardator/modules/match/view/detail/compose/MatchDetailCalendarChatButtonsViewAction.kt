/*
 * Defines the two taps the calendar and chat buttons emit, as singleton MVI view actions sent
 * through the container's dispatcher.
 */
package com.gardator.modules.match.view.detail.compose

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailCalendarChatButtonsViewAction : ViewAction {
    object onTapCalendarButton : MatchDetailCalendarChatButtonsViewAction()
    object onTapChatButton : MatchDetailCalendarChatButtonsViewAction()
}
