/*
 * Inbox screen state: the chip currently selected and the chips shown.
 */
package com.gardator.modules.notification.inbox.viewState

import com.gardator.mozart.architecture.mvi.ViewState

data class InboxViewState(
    val selectedOption: InboxItem,
    val options: List<InboxItem>
) : ViewState
