/*
 * Names the feeds that can be fetched; each carries a raw string, which description also returns.
 */
package com.dalsatia.model.social

import com.gardator.foundation.model.CustomStringConvertible

enum class SocialFeedFetchName(val rawValue: String) : CustomStringConvertible
{
    TIMELINE("timeline"),
    PRIVATE("private_feed"),
    FOLLOWER_FEED("restricted_feed"),
    USER_FEED("user"),
    RECOMMENDED("recommended");

    override val description: String
        get() = this.rawValue
}
