/*
 * Converts a dp value to whole pixels by truncation, so 10 dp at density 2.625 gives 26.
 */
package com.synedor.extensions

import android.content.res.Resources
import android.util.TypedValue

fun Number.toPixels(resources: Resources): Int {
    return TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            resources.displayMetrics
        )
        .toInt()
}
