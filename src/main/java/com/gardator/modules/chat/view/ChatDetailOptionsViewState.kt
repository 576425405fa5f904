/*
 * Holds the flags that showOptions turns into the visibility of the loading view and the option
 * rows.
 */
package com.gardator.modules.chat.view

data class ChatDetailOptionsViewState(
    val isLoading: Boolean,
    val leaveEnabled: Boolean,
    val lockEnabled: Boolean,
    val unlockEnabled: Boolean,
    val muteEnabled: Boolean,
    val unmuteEnabled: Boolean
) {
}
