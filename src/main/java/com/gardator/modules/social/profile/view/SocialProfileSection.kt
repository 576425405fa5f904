/*
 * Profile sections, with a lookup from raw strings.
 */
package com.gardator.modules.social.profile.view

enum class SocialProfileSection {
    feed,
    activities,
    ;

    companion object {
        /**
         * The raw value for activities is "activity"; any other string, including "activities",
         * yields null.
         */
        fun fromRawValue(rawValue: String): SocialProfileSection? {
            return when (rawValue) {
                "feed" -> feed
                "activity" -> activities
                else -> null
            }
        }
    }
}
