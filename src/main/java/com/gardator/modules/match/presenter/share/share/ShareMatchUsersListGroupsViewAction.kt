/*
 * Actions the group list view sends: flip the selection of the group behind a row, or start
 * loading groups.
 */
package com.gardator.modules.match.presenter.share.share

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ShareMatchUsersListGroupsViewAction : ViewAction {
	data class toggleGroup(val item: ShareMatchUsersListGroupItem) : ShareMatchUsersListGroupsViewAction()
	object loadGroups : ShareMatchUsersListGroupsViewAction()
}
