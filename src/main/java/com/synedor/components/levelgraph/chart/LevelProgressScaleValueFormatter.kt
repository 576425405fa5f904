/*
 * Formats each right-axis scale label with the `formatValue` extension.
 */
package com.synedor.components.levelgraph.chart

import com.github.mikephil.charting.formatter.ValueFormatter

class LevelProgressScaleValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return value.formatValue()
    }

}
