package com.synedor.compose.components

/**
 * A simplified representation of a ball slider's value, using discrete positions
 * instead of numeric or continuous values.
 */
enum class GardatorBallSliderValue {
    /**
     * Declaration order gives the ordinals 0, 1 and 2.
     */
    start,
    middle,
    end
}
