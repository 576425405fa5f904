/*
 * Reports the usable window size in pixels. From API 30 it takes the current window bounds minus
 * system bar insets, and on older versions it falls back to the default display's metrics.
 */
package com.synedor.extensions

import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager

@Suppress("DEPRECATION")
fun WindowManager.getHeightPixels(): Int {
    // On API 30 and later, subtracts the status and navigation bar insets whether or not the bars
    // are currently shown.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = currentWindowMetrics
        val insets = metrics.windowInsets
            .getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )

        metrics.bounds.height() -
                insets.bottom -
                insets.top
    } else {
        val displayMetrics = DisplayMetrics()
        // If defaultDisplay is null, the new metrics object keeps its default height of 0.
        defaultDisplay?.getMetrics(displayMetrics)
        displayMetrics.heightPixels
    }
}
@Suppress("DEPRECATION")
fun WindowManager.getWidthPixels(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = currentWindowMetrics
        val insets = metrics.windowInsets
            .getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )

        metrics.bounds.width() -
                insets.left -
                insets.right
    } else {
        val displayMetrics = DisplayMetrics()
        defaultDisplay?.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    }
}
