/*
 * Results a group-details action can produce: the loaded group, the group plus its members each
 * paired with an optional Level, or a GroupDetailError describing the failure.
 */
package com.gardator.community.groups.details.view

import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupUser
import com.dalsatia.model.level.Level
import com.gardator.mozart.architecture.mvi.ActionResult
import kotlin.Pair

sealed class GroupDetailsActionResult : ActionResult {
    data class groupLoaded(val group: Group) : GroupDetailsActionResult()
    data class membersLoaded(val group: Group, val members: List<Pair<GroupUser, Level?>>) : GroupDetailsActionResult()
    data class error(val error: GroupDetailError) : GroupDetailsActionResult()
}
