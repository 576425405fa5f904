/*
 * Wraps a single Compose Color in an immutable value type.
 */
package com.synedor.compose.components.slidingCard

import androidx.compose.ui.graphics.Color

/**
 * Equality, hashing and copy depend only on color.
 */
data class SlidingCardPreviewItem(
    val color: Color
)
