/*
 * Maps each feed privacy level to its string raw value.
 */
package com.gardator.modules.social.feed.model

enum class SocialFeedPrivacyType(val rawValue: String) {

    PUBLIC("public"),
    RESTRICTED("restricted"),
    PRIVATE("private");

    companion object {
        /**
         * Lets callers write SocialFeedPrivacyType("private"). Unknown or differently cased
         * strings give null.
         */
        operator fun invoke(rawValue: String): SocialFeedPrivacyType? {
            return values().firstOrNull { it.rawValue == rawValue }
        }
    }
}
