/*
 * Lists the sources through which a user may be known, each tied to the string used on the wire.
 */
package com.dalsatia.model.people

import com.gardator.foundation.model.CustomStringConvertible

enum class UserOrigins(var rawValue: String) : CustomStringConvertible {
    fromMatches(rawValue = "FROM_MATCHES"),
    fromFacebook(rawValue = "FROM_FACEBOOK"),
    fromGoogle(rawValue = "FROM_GOOGLE"),
    fromAgenda(rawValue = "FROM_AGENDA"),
    fromFriends(rawValue = "FROM_FRIENDS");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * Uppercases the input first, so "from_google" finds fromGoogle; unknown strings give
         * null.
         */
        fun fromRawValue(rawValue: String): UserOrigins? {
            return entries.find { it.rawValue == rawValue.uppercase() }
        }
    }
}
