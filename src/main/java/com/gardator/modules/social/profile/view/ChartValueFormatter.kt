/*
 * Labels chart values. A value in the given list is passed through truncateDecimals with the given
 * decimals and returned as plain text; any other value gets an empty string.
 */
package com.gardator.modules.social.profile.view

import com.github.mikephil.charting.formatter.ValueFormatter
import com.gardator.foundation.extension.truncateDecimals
import java.math.BigDecimal

class ChartValueFormatter(val values: List<Float>, val decimals: Int) : ValueFormatter() {

    val valuesShown = mutableListOf<Float>()

    override fun getFormattedValue(value: Float): String {
        // valuesShown is kept across calls, so a repeated value is labelled only the first time.
        return if (values.contains(value) && !valuesShown.contains(value)) {
            valuesShown.add(value)
            BigDecimal(value.toDouble()).truncateDecimals(decimals).toPlainString()
        } else {
            ""
        }
    }
}
