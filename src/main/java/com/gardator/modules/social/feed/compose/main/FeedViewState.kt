/*
 * Models the feed screen as loading, a list of items, or empty, and only results carries data.
 */
package com.gardator.modules.social.feed.compose.main

import com.gardator.modules.social.feed.model.SocialFeedListItemType

sealed class FeedViewState {
    data object loading : FeedViewState()
    data class results(val items: List<SocialFeedListItemType>) : FeedViewState()
    data object empty : FeedViewState()
}
