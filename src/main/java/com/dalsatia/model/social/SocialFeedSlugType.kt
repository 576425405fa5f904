/*
 * Visibility of a feed, with its raw string, a parser and a mapping to the feed name fetched for
 * it.
 */
package com.dalsatia.model.social

import com.gardator.foundation.model.CustomStringConvertible

enum class SocialFeedSlugType(val rawValue: String) : CustomStringConvertible {
    PUBLIC("public"),
    RESTRICTED("restricted"),
    PRIVATE("private");

    override val description: String
        get() = this.rawValue

    companion object {
        /**
         * Matches by case-insensitive prefix, so "Public_x" gives PUBLIC; any other text gives
         * null.
         */
        fun parse(value: String): SocialFeedSlugType? {
            return when {
                value.startsWith("PUBLIC", true) -> PUBLIC
                value.startsWith("RESTRICTED", true) -> RESTRICTED
                value.startsWith("PRIVATE", true) -> PRIVATE
                else -> null
            }
        }
    }

    /**
     * Public maps to the user feed, and restricted maps to the follower feed, whose raw value is
     * restricted_feed.
     */
    fun toSocialFeedFetchName(): SocialFeedFetchName
    {
        return when (this) {
            PUBLIC -> SocialFeedFetchName.USER_FEED
            RESTRICTED -> SocialFeedFetchName.FOLLOWER_FEED
            PRIVATE -> SocialFeedFetchName.PRIVATE
        }
    }
}
