/*
 * Renders a level history as an MPAndroidChart LineChart hosted in Compose, where each point's x
 * is its position in `history`. The `factory` block runs once, when the view is created: it wires
 * touch, selection and gesture listeners and calls `populateChart`, which builds the single data
 * set, styles it, and then applies the highlight and zoom. Because of this, the listeners and the
 * data set keep the values from that first composition. On later recompositions the `update` block
 * calls `refreshChartData`, which reads data set 0 back from the chart and restyles it and moves
 * the highlight without rebuilding entries. Tapping a point dispatches
 * `LevelChartAction.selectLevelChange` with the tapped index.
 */
package com.synedor.components.levelgraph.chart

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.synedor.R
import com.synedor.components.levelgraph.GraphViewState
import com.synedor.components.levelgraph.LevelProgressData
import com.synedor.foundation.tokens.SolidColorToken

@Composable
fun LevelProgressChartView(
    modifier: Modifier = Modifier,
    highlightColor: SolidColorToken,
    labelColor: SolidColorToken,
    gridDashColor: SolidColorToken,
    data: LevelProgressData?,
    showLabels: Boolean = false,
    showGrid: Boolean = false,
    animate: Boolean = true,
    showTooltip: Boolean = false,
    enabled: Boolean = false,
    state: GraphViewState?,
    dispatch: (LevelChartAction) -> Unit
) {
    val inspectionMode = LocalInspectionMode.current
    // In previews use the composition's context, otherwise the app-level one
    val hostContext = if (inspectionMode) {
        LocalContext.current
    } else {
        com.synedor.utils.Context.getAppContext()
    }
    Column(
        modifier = modifier
    ) {
        AndroidView(
            factory = { ctx ->
                LineChart(ctx).apply {
                    // Touch follows `showLabels`, drag follows `animate`, and both pinch and scale
                    // follow `showGrid`.
                    setTouchEnabled(showLabels)
                    setDragEnabled(animate)
                    setPinchZoom(showGrid)
                    setScaleEnabled(showGrid)

                    // The view is clickable only when labels and tooltip are both shown; the
                    // `update` block repeats this so the flag tracks recompositions.
                    isClickable = showLabels && showTooltip

                    // Replaces the chart's default touch listener, so only ACTION_DOWN is handled;
                    // it selects on finger-down and returns false for every other action.
                    onTouchListener = object : ChartTouchListener<LineChart>(this) {
                        override fun onTouch(ts: View?, me: MotionEvent?): Boolean {
                            if (me != null && me.action == MotionEvent.ACTION_DOWN) {
                                ts?.performClick()
                                val h = getHighlightByTouchPoint(me.x, me.y)
                                // A second tap on the point that is already highlighted does not
                                // call `performHighlight` again, so it dispatches nothing.
                                if (h != null && !h.equalTo(mLastHighlighted)) {
                                    // Trigger the highlight callbacks
                                    performHighlight(h, me)
                                }
                                return true
                            }
                            return false
                        }
                    }

                    // Tap single point
                    setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry?, h: Highlight?) {
                            // A null entry means nothing was hit, so no action is sent.
                            if (e == null) return

                            // Entry x values were set to list indices in `populateChart`, so
                            // `e.x.toInt()` maps back to the history position; a tap on the third
                            // point (x = 2f) reads `history[2]`.
                            data?.history?.let { history ->
                                val index = e.x.toInt()
                                val levelGain = history[index]

                                dispatch(
                                    LevelChartAction.selectLevelChange(
                                        data.realHistory,
                                        levelGain,
                                        index
                                    )
                                )
                            }
                        }

                        override fun onNothingSelected() {
                            // no-op
                        }
                    })

                    // Receives `showGrid` and `dispatch` from the first composition only, because
                    // this block is not run again.
                    onChartGestureListener = LevelChartGestureListener(this, showGrid, dispatch)

                    // `enabled` is passed as `isEmptyTemplate` and `showTooltip` as
                    // `isPointsVisible`; the saved state sets the initial selection and zoom.
                    populateChart(
                        hostContext,
                        highlightColor,
                        labelColor,
                        gridDashColor,
                        enabled,
                        this,
                        showTooltip,
                        data,
                        state?.selectedLevelIndex,
                        state?.scaleX,
                        state?.scaleY
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            update = { chartView ->
                // Handle recompositions
                chartView.isClickable = showLabels && showTooltip
                refreshChartData(highlightColor, chartView, showTooltip, state?.selectedLevelIndex)
            }
        )

    }
}

/**
 * Populate the chart with entries and styling
 */
private fun populateChart(
    hostContext: Context,
    highlightColor: SolidColorToken,
    labelColor: SolidColorToken,
    gridDashColor: SolidColorToken,
    isEmptyTemplate: Boolean,
    chartView: LineChart,
    isPointsVisible: Boolean,
    levelProgressData: LevelProgressData?,
    selectedLevelIndex: Int?,
    scaleX: Float?,
    scaleY: Float?
) {
    // Build entries
    val levelHistory = levelProgressData?.history ?: emptyList()
    // Each entry carries its `levelGain` as payload, and the data set label is null. An empty
    // history produces a data set with no entries.
    val dataSet = LineDataSet(
        levelHistory.mapIndexed { index, levelGain ->
            Entry(
                index.toFloat(),
                levelGain.levelValue.toFloat(),
                levelGain
            )
        }, null
    )


    // Styling is applied before `data` is assigned; all these helpers only set properties, so
    // their order among themselves does not matter.
    hideChartDecorations(chartView)
    applyDataSetStyle(dataSet, highlightColor)
    applyLineColor(dataSet, highlightColor)
    applyCircleStyle(dataSet, isPointsVisible, highlightColor)
    applyFillStyle(dataSet, highlightColor)
    styleRightAxis(hostContext, chartView, labelColor, isEmptyTemplate)
    styleLeftAxis(chartView, gridDashColor)
    attachMarker(hostContext, chartView, isEmptyTemplate)

    // `notifyDataSetChanged` makes the chart recompute its axis ranges from the new data.
    chartView.data = LineData(listOf(dataSet))
    chartView.notifyDataSetChanged()

    // This must follow the data assignment, because highlighting and zooming both look up entries
    // on the chart.
    applyScaleAndHighlight(selectedLevelIndex, scaleX, scaleY, dataSet, chartView)
}

/**
 * Creates a GradientDrawable that fades from the given token color at the top
 * to transparent at the bottom.
 */
private fun createFillGradient(colorToken: SolidColorToken): GradientDrawable {
    // Convert token to ARGB ints:
    val topColor = colorToken.color.toArgb()
    // The gradient runs from the opaque token color at the line down to this transparent color at
    // the bottom edge.
    val bottomColor = Color.Transparent.toArgb() // fully transparent

    return GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(topColor, bottomColor)
    )
}

/**
 * Disable double-tap zoom and hide the X axis, legend and description
 */
private fun hideChartDecorations(chartView: LineChart) {
    chartView.isDoubleTapToZoomEnabled = false
    chartView.xAxis.setEnabled(false)
    chartView.legend.setEnabled(false)
    // `description` is null-checked before it is disabled.
    chartView.description?.let { it.setEnabled(false) }
}

/**
 * Sets the Y-axis for "scale" (right axis)
 */
private fun styleRightAxis(
    hostContext: Context,
    chartView: LineChart,
    labelColor: SolidColorToken,
    isEmptyTemplate: Boolean
) {
    val rightAxis = chartView.axisRight
    rightAxis.setDrawAxisLine(false)
    // With force set to true, exactly two labels are drawn, placed at the minimum and maximum of
    // the axis.
    rightAxis.setLabelCount(2, true)    // exactly 2 labels
    rightAxis.setDrawGridLines(false)

    // The empty template draws its labels flush with the chart; otherwise they sit 16 units to the
    // side.
    rightAxis.setXOffset(if (isEmptyTemplate) 0f else 16f)

    rightAxis.setTypeface(
        ResourcesCompat.getFont(
            hostContext,
            R.font.chart_label
        )
    )
    rightAxis.setTextColor(labelColor.color.toArgb())

    rightAxis.setTextSize(14f)

    // The empty template shares the left axis formatter; real data uses the scale formatter.
    rightAxis.setValueFormatter(if (isEmptyTemplate) LevelProgressAxisValueFormatter() else LevelProgressScaleValueFormatter())
}

/**
 * Style the left axis (grid lines)
 */
private fun styleLeftAxis(chartView: LineChart, gridDashColor: SolidColorToken) {
    val leftAxis = chartView.axisLeft
    leftAxis.setDrawAxisLine(false)

    leftAxis.setDrawGridLines(true)
    // Grid lines are dashed as 20 units drawn, then 10 units blank, starting with no phase offset.
    leftAxis.enableGridDashedLine(20f, 10f, 0f)
    leftAxis.setGridLineWidth(0.4f)
    leftAxis.setGridColor(gridDashColor.color.toArgb())

    // The left axis exists only to draw the grid, and its labels use this formatter.
    leftAxis.setValueFormatter(LevelProgressAxisValueFormatter())
}

/**
 * Styling for line color, width, and so on
 */
private fun applyLineColor(dataSet: LineDataSet, lineColor: SolidColorToken) {
    dataSet.setColor(lineColor.color.toArgb())

    dataSet.setLineWidth(2f)
}

/**
 * Styling for circles
 */
private fun applyCircleStyle(
    dataSet: LineDataSet,
    isPointsVisible: Boolean,
    circleColor: SolidColorToken
) {
    dataSet.setDrawCircles(isPointsVisible)
    // Circles are solid, point values are never drawn as text, and `isPointsVisible` controls only
    // whether circles appear.
    dataSet.setDrawCircleHole(false)
    dataSet.setDrawValues(false)
    dataSet.setCircleColor(circleColor.color.toArgb())
    dataSet.setCircleRadius(4f)
}

/**
 * Sets the marker for tooltips
 */
private fun attachMarker(
    hostContext: Context,
    chartView: LineChart,
    isEmptyTemplate: Boolean
) {
    // The empty-template flag is passed to the marker as well.
    val markerView = LevelProgressChartMarkerView(
        hostContext,
        R.layout.level_progress_chart_marker_view,
        isEmptyTemplate
    )
    chartView.setMarker(markerView)
    // The marker needs a reference to the chart in addition to being registered on it.
    markerView.setChartView(chartView)
}

/**
 * Styling for the fill (shaded area)
 */
private fun applyFillStyle(
    dataSet: LineDataSet,
    gradientStartColor: SolidColorToken
) {
    val gradient = createFillGradient(gradientStartColor)
    dataSet.setDrawFilled(true)
    dataSet.setFillAlpha(1)
    // The gradient drawable fills the area under the line, replacing a plain fill color.
    dataSet.setFillDrawable(gradient)
}

/**
 * Visual styling for the line data set
 */
private fun applyDataSetStyle(dataSet: LineDataSet, highlightColor: SolidColorToken) {
    dataSet.setHighlightEnabled(true)
    // Only a dashed vertical line marks the highlighted point; the horizontal indicator stays off.
    dataSet.setHighLightColor(highlightColor.color.toArgb())
    dataSet.setHighlightLineWidth(2f)
    dataSet.setDrawVerticalHighlightIndicator(true)
    dataSet.setDrawHorizontalHighlightIndicator(false)
    dataSet.enableDashedHighlightLine(10f, 10f, 0f)
}

/**
 * Re-applies styling and the selected entry on recomposition
 */
private fun refreshChartData(
    highlightColor: SolidColorToken,
    chartView: LineChart,
    isPointsVisible: Boolean,
    selectedLevelIndex: Int?
) {
    // Data set 0 is the one `populateChart` created; if it is missing, the refresh does nothing.
    val lineData = chartView.getData() as LineData
    val dataSet = lineData.dataSets.getOrNull(0) as LineDataSet? ?: return

    hideChartDecorations(chartView)
    applyLineColor(dataSet, highlightColor)
    applyCircleStyle(dataSet, isPointsVisible, highlightColor)

    highlightSelectedEntry(selectedLevelIndex, dataSet, chartView)
}

/**
 * Highlights the entry at `selectedLevelIndex`, or the last entry when the index is null or out of
 * range. For example, with 5 entries, both null (mapped to -1) and 7 highlight the entry at x = 4,
 * while 2 highlights x = 2. With no entries it returns null and highlights nothing. It passes
 * false for the listener argument, so the selection callback and dispatch do not fire on
 * programmatic highlights.
 */
private fun highlightSelectedEntry(selectedLevelIndex: Int?, dataSet: LineDataSet, chartView: LineChart): Entry? {
    // Decide which index we highlight
    val actualIndex = selectedLevelIndex ?: -1
    val entries = dataSet.values
    val highlightEntry = if (actualIndex in entries.indices) {
        entries.getOrNull(actualIndex)
    } else {
        entries.lastOrNull() // Default to last entry
    }
    if (highlightEntry != null) {
        chartView.highlightValue(highlightEntry.x, highlightEntry.y, 0, false)
    }
    return highlightEntry
}

/**
 * Zooms by the saved scale factors only when both are present, centered on the highlighted entry.
 * If the data set is empty, it does nothing at all.
 */
private fun applyScaleAndHighlight(selectedLevelIndex: Int?, scaleX: Float?, scaleY: Float?, dataSet: LineDataSet, chartView: LineChart) {
    val highlightedEntry = highlightSelectedEntry(selectedLevelIndex, dataSet, chartView)

    if (highlightedEntry == null) return

    if (scaleX != null && scaleY != null) {
        chartView.zoom(
            scaleX,
            scaleY,
            highlightedEntry.x,
            highlightedEntry.y,
            YAxis.AxisDependency.LEFT
        )
    }
}
