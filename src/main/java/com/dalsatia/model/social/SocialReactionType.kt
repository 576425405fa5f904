/*
 * Parses reaction kinds from raw strings and falls back to unknown.
 */
package com.dalsatia.model.social

import com.gardator.foundation.model.CustomStringConvertible

enum class SocialReactionType(val rawValue: String): CustomStringConvertible {
    comment("comment"),
    like("like"),
    unknown("unknown");

    override val description: String get() = rawValue

    companion object {

        fun fromRawValue(rawValue: String): SocialReactionType {
            // The input is lowercased before comparing, so "LIKE" yields like, and an unmatched
            // string such as "love" yields unknown.
            return SocialReactionType.entries.firstOrNull { it.rawValue == rawValue.lowercase() } ?: SocialReactionType.unknown
        }

    }


}
