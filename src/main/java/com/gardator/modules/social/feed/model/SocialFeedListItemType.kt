/*
 * Lists every kind of row the feed can show, from posts and matches to user suggestions,
 * pagination, update and premium banners.
 */
package com.gardator.modules.social.feed.model

import com.gardator.modules.social.shared.model.SocialUserItem

sealed class SocialFeedListItemType {
    data class post(val item: SocialFeedListItem) : SocialFeedListItemType()
    data class match(val item: SocialFeedListItem) : SocialFeedListItemType()
    data class emptyWelcomePost(val item: SocialFeedWelcomeListItem) : SocialFeedListItemType()
    /**
     * Carries the suggested users together with loading and contactPermission flags for that row.
     */
    data class userSuggestions(
        val users: List<SocialUserItem>,
        val loading: Boolean,
        val contactPermission: Boolean,
    ) : SocialFeedListItemType()

    data object paginationCell : SocialFeedListItemType()

    data object updateNeeded : SocialFeedListItemType()

    data object premiumBanner : SocialFeedListItemType()
}
