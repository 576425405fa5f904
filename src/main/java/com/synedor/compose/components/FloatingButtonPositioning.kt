/*
 * Records where a laid-out element sits: x and y are its bottom-right corner in window pixels.
 * deltaY is the root position minus the window position.
 */
package com.synedor.compose.components

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.positionInWindow

internal data class FloatingButtonPositioning(
    val x: Float, val y: Float, val deltaY: Float = 0f
) {
    companion object {

        private val zero = FloatingButtonPositioning(0f, 0f, 0f)

        fun fromLayoutCoordinates(coordinates: LayoutCoordinates): FloatingButtonPositioning {
            val size = coordinates.size
            val windowOffset = coordinates.positionInWindow()
            val rootOffset = coordinates.positionInRoot()
            // For example, a root y of 300 and a window y of 250 give a deltaY of 50.
            val screenRelativeY = rootOffset.y - windowOffset.y

            return FloatingButtonPositioning(
                x = windowOffset.x + size.width,
                y = windowOffset.y + size.height,
                deltaY = screenRelativeY
            )
        }

        fun zero(): FloatingButtonPositioning = zero
    }
}
