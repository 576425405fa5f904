/*
 * Holds the social feed's MVI state: two profile flags defaulting to false, an optional user
 * suggestions view id, and a FeedViewState that callers must always supply.
 */
package com.gardator.modules.social.feed.compose.main

import com.gardator.mozart.architecture.mvi.ViewState

data class SocialFeedMVIViewState(
    val isMyProfile: Boolean = false,
    val isProfileTab: Boolean = false,
    val userSuggestionsViewId: String? = null,
    val viewState: FeedViewState
) : ViewState
