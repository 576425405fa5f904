/*
 * Picks what a new feed post holds: plain text, or a match's result.
 */
package com.gardator.modules.social.feed.model

import com.dalsatia.model.match.Match

sealed class SocialCreateFeedPostType {
    data object text : SocialCreateFeedPostType()
    data class matchResult(val match: Match) : SocialCreateFeedPostType()
}
