/*
 * Names the interstitial's three sections and maps raw strings back to them.
 */
package com.gardator.modules.social.interstitial.model

enum class SocialInterstitialSection {
    profile,
    activities,
    followings;

    companion object {
        /**
         * The match is exact and case-sensitive, so any other string, such as "Profile", returns
         * null.
         */
        fun fromRawValue(rawValue: String): SocialInterstitialSection? {
            return when (rawValue) {
                "profile" -> profile
                "activities" -> activities
                "followings" -> followings
                else -> null
            }
        }
    }
}
