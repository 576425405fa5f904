/*
 * Lists the three allowed match lengths in minutes and converts minute counts into entries.
 * toString gives a localized label by formatting a string resource with the minute count.
 */
package com.gardator.modules.match.model

import com.gardator.modules.match.R
import com.synedor.utils.getFormattedString

enum class CommunityMatchDuration(val rawValue: Int) {
    min60(60),
    min90(90),
    min120(120);

    override fun toString(): String {
        return getFormattedString(R.string.b0, rawValue.toString())
    }

    companion object {

        /**
         * Returns null for any count other than 60, 90 or 120. The Long is narrowed to Int before
         * the comparison.
         */
        fun fromMinutes(minutes: Long): CommunityMatchDuration? = CommunityMatchDuration.values().firstOrNull { it.rawValue == minutes.toInt() }

        val all: List<CommunityMatchDuration>
            get() = entries
    }
}
