/*
 * Scroll request carrying a direction and a creation-time millisecond stamp.
 */
package com.synedor.scroll

data class ScrollEvent(val direction: Direction = Direction.start, val uuid: Long = System.currentTimeMillis()) {
    enum class Direction {
        start,
        end
    }
}
