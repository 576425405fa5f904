/*
 * Lists the profile visibility options; lookup is exact and case-sensitive, so any value other
 * than "PRIVATE", including null, becomes publicProfile.
 */
package com.dalsatia.model

enum class UserVisibility(var rawValue: String) {

    publicProfile("PUBLIC"),
    privateProfile("PRIVATE");

    companion object {

        fun fromRawValue(rawValue: String?): UserVisibility {
            return when (rawValue) {
                "PRIVATE" -> privateProfile
                else -> publicProfile
            }
        }
    }
}
