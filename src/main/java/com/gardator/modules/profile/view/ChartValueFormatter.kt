/*
 * Labels chart values with decimals truncated, but only for values in the given list and only on
 * their first request.
 */
package com.gardator.modules.profile.view

import com.github.mikephil.charting.formatter.ValueFormatter
import com.gardator.foundation.extension.truncateDecimals
import java.math.BigDecimal

internal class ChartValueFormatter(val values: List<Float>, val decimals: Int): ValueFormatter() {

    // Values already labelled, so each value is only shown once
    val valuesShown = mutableListOf<Float>()

    /**
     * Repeated or unlisted values yield an empty string, which hides their label.
     */
    override fun getFormattedValue(value: Float): String = if (values.contains(value) && !valuesShown.contains(value)) {
        valuesShown.add(value)
        BigDecimal(value.toDouble()).truncateDecimals(decimals).toPlainString()
    } else {
        ""
    }
}
