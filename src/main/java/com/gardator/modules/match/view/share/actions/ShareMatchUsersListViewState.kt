/*
 * Immutable MVI ViewState snapshot of the share-match users list: three visibility flags, the
 * suggested users and a status view.
 */
package com.gardator.modules.match.view.share.actions

import com.gardator.modules.match.model.ChatSuggestedUser
import com.gardator.mozart.architecture.mvi.ViewState

data class ShareMatchUsersListViewState(
    val showGroups: Boolean,
    val showSendMessageView: Boolean,
    val showIncompleteSearch: Boolean,
    val suggestedUsers: List<ChatSuggestedUser>,
    val shareMatchStatusView: ShareMatchStatusView
): ViewState
