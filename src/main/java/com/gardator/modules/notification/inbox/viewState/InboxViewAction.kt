/*
 * Actions the inbox screen sends into its MVI pipeline: chip presses, badge flag changes for chats
 * and for notifications, a selected-option change, and the parameterless subscribe and unsubscribe
 * signals.
 */
package com.gardator.modules.notification.inbox.viewState

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class InboxViewAction : ViewAction {
    data class pressChipOption(val option: InboxItem) : InboxViewAction()
    data class chatsBadgeChanged(val badge: Boolean) : InboxViewAction()
    data class notificationsBadgeChanged(val badge: Boolean) : InboxViewAction()
    data class selectedOptionChanged(val selectedOption: InboxItem) : InboxViewAction()
    data object subscribe : InboxViewAction()
    data object unsubscribe : InboxViewAction()
}
