package com.synedor.compose.components

/**
 * Animation duration and timing constants for FAB animations.
 */
internal object FabAnimationSpecs {
    // Core animation durations
    const val expandDurationMillis = 250L
    const val collapseDurationMillis = 250L
    const val buttonRotationMillis = 250
    /**
     * Each item's 175 ms fits inside the 250 ms expand and collapse.
     */
    const val itemDurationMillis = 175

    // Item animation timing
    const val itemSlideStartOffset = 24
}
