/*
 * Marker popup for a highlighted chart point that shows the entry's y value, or a question mark
 * when built as empty.
 */
package com.synedor.components.levelgraph.chart

import android.content.Context
import android.widget.TextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.synedor.R

internal class LevelProgressChartMarkerView(
    context: Context,
    layoutResource: Int,
    private val isEmpty: Boolean
) : MarkerView(context, layoutResource) {

    private val valueText: TextView = findViewById(R.id.v)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (isEmpty) {
            valueText.text = "?"
        } else {
            // A null entry returns early, which skips the parent refresh and leaves the previous
            // text in place.
            if (e == null) return
            val value: Float = e.y
            valueText.text = value.toString()
        }

        super.refreshContent(e, highlight)
    }

    /**
     * Half the width and height, negated, centre the marker over the point; for example, an 80x40
     * marker gives (-40, -20).
     */
    override fun getOffset(): MPPointF =
        MPPointF(-(width / 2).toFloat(), (-height / 2).toFloat())
}
