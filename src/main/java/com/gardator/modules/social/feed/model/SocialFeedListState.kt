/*
 * Feed list state: loading, empty, or a list of items to show.
 */
package com.gardator.modules.social.feed.model

sealed class SocialFeedListState {
    data object Loading : SocialFeedListState()
    data object Empty : SocialFeedListState()
    data class Results(val items : List<SocialFeedListItemType>) : SocialFeedListState()
}
