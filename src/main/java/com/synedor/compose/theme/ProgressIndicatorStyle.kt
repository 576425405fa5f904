/*
 * Holds the one colour a progress indicator style carries.
 */
package com.synedor.compose.theme

import androidx.compose.ui.graphics.Color

data class ProgressIndicatorStyle(
    val progressColor: Color,
)
