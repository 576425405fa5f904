/*
 * Converts pixel values to dp inside composables. It divides by a scale factor looked up from the
 * configuration's densityDpi.
 */
package com.synedor.extensions

import android.util.DisplayMetrics
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Any density not listed, such as DENSITY_XXHIGH or 400, falls to 3.0.
 */
private fun dpiToScale(densityDpi: Int): Float {
    return when (densityDpi) {
        DisplayMetrics.DENSITY_LOW -> 0.75f
        DisplayMetrics.DENSITY_MEDIUM -> 1.0f
        DisplayMetrics.DENSITY_TV -> 1.5f
        DisplayMetrics.DENSITY_HIGH -> 1.5f
        DisplayMetrics.DENSITY_280 -> 2.0f
        DisplayMetrics.DENSITY_XHIGH -> 2.0f
        DisplayMetrics.DENSITY_560 -> 4.0f
        DisplayMetrics.DENSITY_XXXHIGH -> 4.0f
        else -> 3.0f
    }
}

/**
 * Function to convert pixels to dp
 *
 * @return Float
 */
@Composable
fun Float.pxToDp(): Float {
    // Reading LocalConfiguration makes the caller recompose when the configuration changes.
    val configuration = LocalConfiguration.current
    val scale = dpiToScale(configuration.densityDpi)
    val px = this@pxToDp
    // For example, 300 px at DENSITY_XHIGH divides by 2.0 to give 150.
    return (px / scale)
}
