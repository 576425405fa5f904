/*
 * Holds preset progress indicator styles, each pairing a ProgressIndicatorStyle with a Gardator
 * palette color.
 */
package com.synedor.compose.theme

import androidx.compose.ui.graphics.Color

object ProgressIndicatorStyles {
    private val defaultStyle = ProgressIndicatorStyle(
        progressColor = Color.Gardator.primary
    )
    val accentStyle = ProgressIndicatorStyle(
        progressColor = Color.Gardator.accent
    )
}
