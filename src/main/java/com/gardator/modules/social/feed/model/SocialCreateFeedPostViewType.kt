/*
 * Display-side post kind: plain text, or a match result as prepared MatchResultPostData.
 */
package com.gardator.modules.social.feed.model

sealed class SocialCreateFeedPostViewType {
    data object text : SocialCreateFeedPostViewType()
    data class matchResult(val data: MatchResultPostData) : SocialCreateFeedPostViewType()
}
