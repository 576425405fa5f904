/*
 * Labels only values that appear in the given list, each just once, using formatValue; any other
 * value gets an empty label.
 */
package com.synedor.components.levelgraph.chart

import com.github.mikephil.charting.formatter.ValueFormatter

internal class ChartValueFormatter(
    private val values: List<Float>,
    private val decimals: Int
) : ValueFormatter() {

    // Values already labelled, so each one is shown only once
    private val formattedValues: MutableList<Float> = mutableListOf()

    override fun getFormattedValue(value: Float): String =
        if (value in values && value !in formattedValues) {
            // This list is never cleared, so later calls for the same value on this instance
            // return an empty string.
            formattedValues.add(value)
            value.formatValue(decimals)
        } else {
            ""
        }
}
