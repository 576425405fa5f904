/*
 * Derives a string key for each kind of feed row.
 */
@file:JvmName("SocialFeedListItemKt")

package com.gardator.modules.social.feed.model

/**
 * Post and match rows use item.id, so a post and a match sharing an id get equal keys; every other
 * kind uses a fixed name.
 */
fun SocialFeedListItemType.getItemKey() = when (this) {
    is SocialFeedListItemType.post -> item.id
    is SocialFeedListItemType.match -> item.id
    is SocialFeedListItemType.emptyWelcomePost -> "welcomePost"
    is SocialFeedListItemType.paginationCell -> "pagination"
    is SocialFeedListItemType.userSuggestions -> "userSuggestions"
    is SocialFeedListItemType.updateNeeded -> "updateNeeded"
    is SocialFeedListItemType.premiumBanner -> "premiumBanner"
}
