/*
 * Groups list states: still loading, or loaded rows, which may be empty after a failure.
 */
package com.gardator.modules.match.presenter.share

import com.gardator.mozart.architecture.mvi.ViewState

sealed class ShareMatchUsersListGroupsViewState : ViewState {
    object loading : ShareMatchUsersListGroupsViewState()
    data class loaded(val groups: List<ShareMatchUsersListGroupItem>) : ShareMatchUsersListGroupsViewState()
}
