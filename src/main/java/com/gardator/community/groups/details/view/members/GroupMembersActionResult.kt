/*
 * Results a members-screen action can produce: an info or error message, a nullable member id to
 * mark as loading, a snackbar clear, or a list refresh signal.
 */
package com.gardator.community.groups.details.view.members

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class GroupMembersActionResult : ActionResult {
    data class info(val infoMessage: String) : GroupMembersActionResult()

    data class showLoadingMember(val memberId: String?) : GroupMembersActionResult()

    object clearSnackBar : GroupMembersActionResult()

    object updateMembersList : GroupMembersActionResult()

    data class error(val errorMessage: String) : GroupMembersActionResult()
}
