/*
 * User intents for the share-link screen. The presenter, the event middleware and the navigation
 * middleware each react to their own subset.
 */
package com.gardator.community.groups.shareLink.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class GroupShareLinkViewAction : ViewAction {
    object onAppear: GroupShareLinkViewAction()
    data class copyLink(val linkURL: String?) : GroupShareLinkViewAction()
    object resetLink : GroupShareLinkViewAction()
    object shareExternally : GroupShareLinkViewAction()
    object dismiss: GroupShareLinkViewAction()
}
