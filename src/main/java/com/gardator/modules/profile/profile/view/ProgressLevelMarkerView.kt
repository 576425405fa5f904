/*
 * Chart marker that shows the highlighted entry's y value in its title text, or a question mark
 * when built for an empty chart, centered on the point.
 */
package com.gardator.modules.profile.profile.view

import android.content.Context
import android.widget.TextView

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.gardator.modules.profile.R

class ProgressLevelMarkerView(
    context: Context,
    layoutResource: Int,
    val isEmpty: Boolean
) : MarkerView(context, layoutResource) {

    private val textView: TextView = findViewById(R.id.marker_view_title)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (isEmpty) {
            textView.text = "?"
        } else {
            // A null entry returns before the superclass refresh, so the text keeps its last value
            // and the marker is not measured again.
            if (e == null) return
            textView.text = e.y.toString()
        }
        super.refreshContent(e, highlight)
    }

    // Centers the marker on the highlighted point, using whole pixels
    override fun getOffset(): MPPointF = MPPointF((-(width / 2)).toFloat(), (-height / 2).toFloat())
}
