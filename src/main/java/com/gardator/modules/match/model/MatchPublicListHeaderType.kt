/*
 * Header kinds for the public match list: a single promoted header, or a collapsible header that
 * holds time options.
 */
package com.gardator.modules.match.model

sealed class MatchPublicListHeaderType {
    object promoted: MatchPublicListHeaderType()
    data class colapsable(val title: String,
                                   val collapsed: Boolean,
                                   val availableTimes: List<String>,
                                   val otherTimes: List<String>,
                                   val selectedTime: String?): MatchPublicListHeaderType () {
        /**
         * Only the title counts for equality and hashing, so headers that differ in collapsed
         * state or times still compare equal.
         */
        override fun equals(other: Any?): Boolean =
                other is colapsable && other.title == this.title
        override fun hashCode(): Int =
                this.title.hashCode()
    }
}
