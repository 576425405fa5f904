/*
 * The group list is either loading, which is the presenter's initial state, or loaded with row
 * items that may be empty.
 */
package com.gardator.modules.match.presenter.share.share

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ShareMatchUsersListGroupsViewState : ViewState {
	data class loaded(val groups : List<ShareMatchUsersListGroupItem>) : ShareMatchUsersListGroupsViewState()
	object loading : ShareMatchUsersListGroupsViewState()
}
