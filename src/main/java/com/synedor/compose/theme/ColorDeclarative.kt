package com.synedor.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Created once; every Color.Gardator access returns this same instance.
 */
private val gardatorColors = ColorGardator()

val Color.Companion.Gardator: ColorGardator
    get() = gardatorColors
