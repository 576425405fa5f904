/*
 * Axis formatter that hides axis labels by returning an empty string for every value.
 */
package com.synedor.components.levelgraph.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

internal class LevelProgressAxisValueFormatter : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String = ""
}
