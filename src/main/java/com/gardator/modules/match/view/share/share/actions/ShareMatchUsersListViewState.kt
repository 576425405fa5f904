/*
 * Everything ShareMatchUsersListView reads: flags for groups, message input and incomplete search,
 * the suggested users and the current phase.
 */
package com.gardator.modules.match.view.share.share.actions

import com.gardator.modules.match.model.ChatSuggestedUser
import com.gardator.mozart.architecture.mvi.ViewState

data class ShareMatchUsersListViewState(
    val showGroups: Boolean,
    val showSendMessageView: Boolean,
    val showIncompleteSearch: Boolean,
    val suggestedUsers: List<ChatSuggestedUser>,
    val shareMatchStatusView: ShareMatchStatusView
) : ViewState
