/*
 * Declares the feed screen's one action, the back-button close request.
 */
package com.gardator.modules.social.community.feed

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class CommunityFeedViewAction : ViewAction {
    data object onClose : CommunityFeedViewAction()
}
