/*
 * Posts app events for two share-link view actions. Copying the link posts groupLinkCopied,
 * sharing externally posts shareGroupLink, and every other action passes through with no event.
 */
package com.gardator.community.groups.shareLink.middleware

import com.gardator.community.groups.event.GroupsEvent
import com.gardator.community.groups.shareLink.model.GroupShareLinkActionResult
import com.gardator.community.groups.shareLink.model.GroupShareLinkViewAction
import com.gardator.community.groups.shareLink.model.GroupShareLinkViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class GroupShareLinkEventMiddleware(private val appEventManager: IAppEventManager) : MVIMiddleware<GroupShareLinkViewState, GroupShareLinkViewAction, GroupShareLinkActionResult>() {
    override fun onAction(
        action: GroupShareLinkViewAction,
        presenter: MVIPresenter<GroupShareLinkViewState, GroupShareLinkViewAction, GroupShareLinkActionResult>
    ) {
        // The base middleware handling runs before any event is posted.
        super.onAction(action, presenter)

        // The event depends only on the action, so copyLink is reported even when its linkURL is
        // null and the presenter copies nothing.
        when (action) {
            is GroupShareLinkViewAction.copyLink -> appEventManager.post(GroupsEvent.groupLinkCopied)
            is GroupShareLinkViewAction.shareExternally -> appEventManager.post(GroupsEvent.shareGroupLink)
            else -> {}
        }
    }
}
