/*
 * Labels each chart value with toPlotValue at its default of two decimals, as a plain string.
 */
package com.gardator.modules.profile.profile.formatter

import com.github.mikephil.charting.formatter.ValueFormatter

class LevelProgressScaleValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return value.toPlotValue()
    }
}
