/*
 * Classifies a post as a match result or plain. The type can come from an existing social activity
 * or from a post type being created, and any input that is not a match falls back to plain.
 */
package com.gardator.modules.social.event

import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialActivityContent
import com.gardator.modules.social.feed.model.SocialCreateFeedPostType

enum class PostType(val rawValue: String) {
    matchResult("Match Result"),
    plain("Plain");

    companion object {
        /**
         * Only match content yields matchResult, so every other content type reports plain.
         */
        fun fromSocialActivity(socialActivity: SocialActivity) = when (socialActivity.content) {
            is SocialActivityContent.match -> matchResult
            else -> plain
        }

        fun fromCreateFeedPostType(socialCreateFeedPostType: SocialCreateFeedPostType) =
                when (socialCreateFeedPostType) {
                    is SocialCreateFeedPostType.matchResult -> matchResult
                    else -> plain
                }

    }
}
