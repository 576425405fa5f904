package com.gardator.modules.notification.inbox.viewState

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class InboxActionResult : ActionResult {
    data class selectedOptionChanged(val option: InboxItem) : InboxActionResult()

    /**
     * A null flag leaves that item as it is.
     */
    data class updateOptions(
        val chats: Boolean? = null,
        val notifications: Boolean? = null
    ) : InboxActionResult()
}
