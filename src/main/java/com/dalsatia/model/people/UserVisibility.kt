/*
 * Names the two profile visibility settings and their wire strings.
 */
package com.dalsatia.model.people

enum class UserVisibility(var rawValue: String) {
    publicProfile(rawValue = "PUBLIC"),
    privateProfile(rawValue = "PRIVATE");

    companion object {
        /**
         * Only an exact "PRIVATE" gives privateProfile; null, lowercase or unknown input falls
         * back to publicProfile.
         */
        fun fromRawValue(rawValue: String?): UserVisibility {
            return if (rawValue == "PRIVATE") privateProfile else publicProfile
        }
    }
}
