/*
 * Results the share-link presenter emits and feeds to its reducer. Only linkRetrieved and
 * showLoading change the view state, while showDialog is picked up by the navigation middleware.
 */
package com.gardator.community.groups.shareLink.model

import com.gardator.community.groups.GroupDialog
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class GroupShareLinkActionResult : ActionResult {
    data class linkRetrieved(val newLink: String) : GroupShareLinkActionResult()
    data class linkCopiedToClipboard(val infoMessage : String) : GroupShareLinkActionResult()
    data class showDialog(val dialog: GroupDialog): GroupShareLinkActionResult()
    object showLoading: GroupShareLinkActionResult()
}
