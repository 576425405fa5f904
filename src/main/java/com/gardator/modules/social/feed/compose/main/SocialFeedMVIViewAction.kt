/*
 * Lists the user inputs the social feed screen can send into its MVI flow, as subtypes of the
 * ViewAction contract. The inputs are mostly taps, plus refresh, paging, screen appearance and
 * video playback.
 */
package com.gardator.modules.social.feed.compose.main

import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class SocialFeedMVIViewAction: ViewAction {
    data object refreshAll : SocialFeedMVIViewAction()
    data object loadMorePosts : SocialFeedMVIViewAction()
    /**
     * Data objects such as this one are singletons, so every dispatch of this action is the same
     * instance.
     */
    data object onViewAppear : SocialFeedMVIViewAction()
    data object tapCreateButton : SocialFeedMVIViewAction()
    data object tapPhotoNameEmptyCell : SocialFeedMVIViewAction()
    /**
     * These fields match those of SocialFeedMVIActionResult.openActorProfile, and tapLink likewise
     * matches the fields of openLink.
     */
    data class tapActor(val userId: String, val fromTag: Boolean) : SocialFeedMVIViewAction()
    data class tapTenantDetails(val tenantId: String) : SocialFeedMVIViewAction()
    data class tapPost(val item: SocialFeedListItem) : SocialFeedMVIViewAction()
    data class tapLikePost(val item: SocialFeedListItem, val imageIndex: Int) : SocialFeedMVIViewAction()
    data class playedVideo(val post: SocialFeedListItem) : SocialFeedMVIViewAction()
    data class tapPostOptions(val item: SocialFeedListItem) : SocialFeedMVIViewAction()
    data class tapLink(val post: SocialFeedListItem, val url: String) : SocialFeedMVIViewAction()
}
