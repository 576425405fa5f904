package com.synedor.components.user

import com.gardator.foundation.extension.compactMap
import com.gardator.foundation.extension.removingSubrange

/**
 * Text within length is returned unchanged; longer text becomes uppercase initials, skipping empty
 * words from repeated spaces.
 */
internal fun String.abbreviation(length: Int): String {
    return takeIf { it.count() > length }?.run {
        split(" ")
            .compactMap { it.firstOrNull()?.uppercaseChar() }
            .removingSubrange(length)
            .joinToString("")
    }
        ?: this
}
