/*
 * Results fed to the groups reducer: a freshly loaded list, a group whose selection should flip,
 * or a failed load.
 */
package com.gardator.modules.match.presenter.share.share

import com.dalsatia.model.groups.Group
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ShareMatchUsersListGroupsActionResult : ActionResult {
	data class loadedGroups(val groups : List<Group>) : ShareMatchUsersListGroupsActionResult()
	data class toggleGroup(val group : Group) : ShareMatchUsersListGroupsActionResult()
	object loadFailed : ShareMatchUsersListGroupsActionResult()
}
