/*
 * Results for the groups presenter: a fetched list, a failed fetch, or a request to flip one
 * group's selection, which the reducer applies.
 */
package com.gardator.modules.match.presenter.share

import com.dalsatia.model.groups.Group
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ShareMatchUsersListGroupsActionResult : ActionResult {
    data class loadedGroups(val groups: List<Group>) : ShareMatchUsersListGroupsActionResult()
    object loadFailed : ShareMatchUsersListGroupsActionResult()
    data class toggleGroup(val group: Group) : ShareMatchUsersListGroupsActionResult()
}
