/*
 * Chart formatter that returns an empty string for every axis label, so the axis shows no text.
 */
package com.gardator.modules.profile.profile.formatter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class LevelProgressAxisValueFormatter : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String =
        ""
}
