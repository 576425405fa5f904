/*
 * Maps each feed list state one-to-one onto its view state, and passes the Results items through
 * unchanged.
 */
package com.gardator.modules.social.feed.compose.main

import com.gardator.modules.social.feed.model.SocialFeedListState

/**
 * The `when` has no else branch, so adding a SocialFeedListState subtype stops this from compiling
 * until it is mapped.
 */
fun SocialFeedListState.toFeedViewState(): FeedViewState = when (this) {
    is SocialFeedListState.Loading -> FeedViewState.loading
    is SocialFeedListState.Empty -> FeedViewState.empty
    is SocialFeedListState.Results -> FeedViewState.results(items)
}
