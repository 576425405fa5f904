/*
 * Derives the product a post concerns from an existing social activity or a post type being
 * created. Anything that is not match-related maps to other.
 */
package com.gardator.modules.social.event

import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialActivityContent
import com.gardator.modules.social.feed.model.SocialCreateFeedPostType

enum class Product(val rawValue: String) {
    match("Match"),
    court("Court"),
    /**
     * The empty label marks any input that is not match-related.
     */
    other("");

    companion object {
        fun fromSocialActivity(socialActivity: SocialActivity) = when (val content =
                socialActivity.content) {
            is SocialActivityContent.match -> {
                // A match with visible visibility reports match, and any other visibility reports
                // court.
                if (content.match.visibility == MatchVisibility.visible) match
                else court
            }

            else -> other
        }

        /**
         * A created match result always maps to match here, without the visibility check used for
         * existing activities.
         */
        fun fromCreateFeedPostType(socialCreateFeedPostType: SocialCreateFeedPostType) = when (
        socialCreateFeedPostType) {
            is SocialCreateFeedPostType.matchResult -> match
            else -> other
        }

    }
}
