package com.synedor.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Only accentStyle is reachable outside this object, and Styles selects it.
 */
object ProgressIndicatorStyles {
    private val defaultStyle = ProgressIndicatorStyle(
        color = Color.palette.primary()
    )
    val accentStyle = ProgressIndicatorStyle(
        color = Color.palette.accent()
    )
}
