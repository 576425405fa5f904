package com.gardator.modules.profile.profile.formatter

import com.github.mikephil.charting.formatter.ValueFormatter

internal class ChartValueFormatter(
    val values: List<Float>,
    val decimals: Int,
) : ValueFormatter() {

    // Each value gets its label only the first time it is drawn
    private val valuesShown: MutableList<Float> = mutableListOf()

    override fun getFormattedValue(value: Float): String {
        // Only values that exactly match an entry in values get a label, and valuesShown is never
        // reset, so later redraws show blanks.
        return if (values.contains(value) && !valuesShown.contains(value)) {
            valuesShown.add(value)
            value.toPlotValue(decimals)
        } else {
            ""
        }
    }
}
