/*
 * Actions the groups view can send: load the list, or toggle a tapped row.
 */
package com.gardator.modules.match.presenter.share

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ShareMatchUsersListGroupsViewAction : ViewAction {
    object loadGroups : ShareMatchUsersListGroupsViewAction()
    data class toggleGroup(val item: ShareMatchUsersListGroupItem) : ShareMatchUsersListGroupsViewAction()
}
