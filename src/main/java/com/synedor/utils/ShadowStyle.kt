/*
 * Presets for applyShadow. Radius, elevation and yOffset are in dp and converted when applied.
 * Alpha sets outline opacity, from 0.2 for SMALL to 1 for LARGE.
 */
package com.synedor.utils

data class ShadowStyle(val radius: Float, val alpha: Float, val elevation: Float, val yOffset: Int) {
    companion object {
        val SMALL = ShadowStyle(
            radius = 8f,
            alpha = 0.2f,
            elevation = 6f,
            yOffset = -2,
        )

        val MEDIUM = ShadowStyle(
            radius = 8f,
            alpha = 0.6f,
            elevation = 10f,
            yOffset = -2,
        )

        val LARGE = ShadowStyle(
            radius = 8f,
            alpha = 1f,
            elevation = 16f,
            yOffset = -4,
        )
    }
}
