/*
 * Defines the closed set of results the social feed's MVI layer can produce, as subtypes of the
 * ActionResult contract. Because the class is sealed, a `when` over these results can be
 * exhaustive. Most cases carry the feed item, user, tenant or link they concern, while loadMore,
 * openCreatePost and openEmptyStateProfile carry nothing.
 */
package com.gardator.modules.social.feed.compose.main

import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class SocialFeedMVIActionResult: ActionResult {
    /**
     * As data classes, these results compare by their fields, so loadAll(true) == loadAll(true)
     * while loadAll(true) != loadAll(false).
     */
    data class loadAll(val reset: Boolean) : SocialFeedMVIActionResult()
    data object loadMore : SocialFeedMVIActionResult()
    /**
     * viewId may be null, so code that handles this result must allow for a missing id.
     */
    data class setUserSuggestions(val viewId: String?) : SocialFeedMVIActionResult()
    data class setUserProfile(val isProfileTab: Boolean, val isMyProfile: Boolean) : SocialFeedMVIActionResult()
    data object openCreatePost : SocialFeedMVIActionResult()
    data object openEmptyStateProfile : SocialFeedMVIActionResult()
    data class openActorProfile(val userId: String, val fromTag: Boolean) : SocialFeedMVIActionResult()
    data class openTenantDetails(val tenantId: String) : SocialFeedMVIActionResult()
    data class openDetail(val item: SocialFeedListItem) : SocialFeedMVIActionResult()
    data class toggleLike(val item: SocialFeedListItem, val imageIndex: Int) : SocialFeedMVIActionResult()
    data class videoPlayed(val post: SocialFeedListItem) : SocialFeedMVIActionResult()
    data class openPostOptions(val item: SocialFeedListItem) : SocialFeedMVIActionResult()
    data class openLink(val post: SocialFeedListItem, val url: String) : SocialFeedMVIActionResult()
}
