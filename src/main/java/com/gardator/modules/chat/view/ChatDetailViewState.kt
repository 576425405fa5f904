/*
 * Complete state for showDetail; fields compare by value, so an equal state is skipped.
 */
package com.gardator.modules.chat.view

data class ChatDetailViewState(
    val loadingStatus: ChatDetailViewLoadingStatus,
    val info: ChatDetailViewInfo?,
    val sender: ChatDetailViewSender?,
    val lockStatus: ChatDetailViewLockStatus,
    val muted: Boolean
) {
    
}
