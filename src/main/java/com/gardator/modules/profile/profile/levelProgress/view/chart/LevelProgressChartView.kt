/*
 * Wraps an MPAndroidChart LineChart in a Compose AndroidView to plot a level history as a filled
 * line, with one highlighted point and a marker view. The chart is built once in the AndroidView
 * factory: createChart turns each history item into an Entry, styles the data set and axes,
 * attaches the marker, then highlights a level and optionally restores a saved zoom. Each
 * recomposition only runs updateChart, which restyles the existing data set and moves the
 * highlight without rebuilding entries. Taps go through a custom touch listener to the library's
 * highlight logic, and the value-selected listener turns the chosen entry back into a history
 * index sent through dispatch.
 */
package com.gardator.modules.profile.profile.levelProgress.view.chart

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.gardator.modules.profile.profile.formatter.LevelProgressAxisValueFormatter
import com.gardator.modules.profile.profile.formatter.LevelProgressScaleValueFormatter
import com.gardator.modules.profile.profile.model.GraphViewState
import com.gardator.modules.profile.profile.model.LevelProgressData
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.view.ProgressLevelMarkerView
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Level Progress Graph View
 */
@Composable
fun LevelProgressChartView(
    modifier: Modifier = Modifier,
    highlightColor: SolidColorToken,
    labelColor: SolidColorToken,
    gridDashColor: SolidColorToken,
    data: LevelProgressData?,
    withTouchInteraction: Boolean = false,
    zoomable: Boolean = false,
    draggable: Boolean = true,
    isPointsVisible: Boolean = false,
    isEmptyTemplate: Boolean = false,
    state: GraphViewState?,
    dispatch: (ProfileLevelProgressAction) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The factory runs once when the view is created, so the parameters it reads (data,
        // zoomable, draggable, scale, isEmptyTemplate) shape the chart from its first composition;
        // later passes only reach the update block.
        AndroidView(
            factory = { context ->
                LineChart(context).apply {
                    // When withTouchInteraction is false the chart gets no touch input, so neither
                    // taps nor gestures reach the listeners attached below.
                    setTouchEnabled(withTouchInteraction)
                    isDragEnabled = draggable
                    setPinchZoom(zoomable)
                    setScaleEnabled(zoomable)

                    isClickable = withTouchInteraction && isPointsVisible
                    // Handles only ACTION_DOWN: it finds the entry nearest the touch point and
                    // highlights it unless it is already the last highlighted one, then consumes
                    // the event. Any other action returns false, so under Android's touch dispatch
                    // the chart's own touch handling still receives it.
                    setOnTouchListener(object : ChartTouchListener<LineChart>(this) {
                        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                            if (event?.action == MotionEvent.ACTION_DOWN) {
                                view?.performClick()
                                val highlight =
                                    this@apply.getHighlightByTouchPoint(event.x, event.y)
                                // Checking against mLastHighlighted avoids re-highlighting, and so
                                // re-notifying the value-selected listener, when the same point is
                                // tapped again.
                                if (!highlight.equalTo(mLastHighlighted)) {
                                    this.performHighlight(highlight, event)
                                }
                                return true
                            }
                            return false
                        }
                    })

                    // The entry's x value is the history index assigned in createChart, so
                    // e.x.toInt() maps a selected point back to its history item; the dispatch is
                    // skipped when the entry or the history is null.
                    setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onValueSelected(e: Entry?, h: Highlight?) {
                            e ?: return
                            data?.history?.let { history ->
                                val selectedIndex = e.x.toInt()
                                dispatch(
                                    ProfileLevelProgressAction.userSelectLevelChangeOnGraph(
                                        levelHistoryItem = data.realHistory,
                                        realHistoryList = history[selectedIndex],
                                        index = selectedIndex,
                                    )
                                )
                            }
                        }

                        // Clearing the selection dispatches nothing, so the last selected level
                        // stays in place.
                        override fun onNothingSelected() {}
                    })

                    // Gesture callbacks go to a separate listener that receives the chart, the
                    // zoom flag and dispatch.
                    onChartGestureListener = ProfileLevelProgressChartGestureListener(
                        chartView = this,
                        zoomable = zoomable,
                        dispatcher = dispatch
                    )

                    // The chart is styled with the application context from the provider rather
                    // than the factory's context; the saved selected index and scale come from
                    // state and may be null.
                    createChart(
                        context = com.synedor.utils.Context.contextProvider.getApplicationContext(),
                        highlightColor = highlightColor,
                        labelColor = labelColor,
                        gridDashColor = gridDashColor,
                        isEmptyTemplate = isEmptyTemplate,
                        chartView = this,
                        isPointsVisible = isPointsVisible,
                        levelProgressData = data,
                        selectedLevelIndex = state?.selectedLevelIndex,
                        scaleX = state?.scaleX,
                        scaleY = state?.scaleY,
                    )
                }
            },
            update = { chartView ->
                chartView.isClickable = withTouchInteraction && isPointsVisible
                updateChart(
                    highlightColor = highlightColor,
                    chartView = chartView,
                    isPointsVisible = isPointsVisible,
                    selectedLevelIndex = state?.selectedLevelIndex,
                )
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Order matters: styles go on the data set before it is wrapped in LineData, and the highlight and
 * zoom are applied only after the data is set and notifyDataSetChanged has recalculated the chart.
 */
private fun createChart(
    context: Context,
    highlightColor: SolidColorToken,
    labelColor: SolidColorToken,
    gridDashColor: SolidColorToken,
    isEmptyTemplate: Boolean,
    chartView: LineChart,
    isPointsVisible: Boolean,
    levelProgressData: LevelProgressData?,
    selectedLevelIndex: Int?,
    scaleX: Float?,
    scaleY: Float?,
) {
    // Each entry uses the item's position as x, its levelValue as y and the item itself as
    // attached data. A null data or history gives an empty list, so the chart has no points and
    // setMarkerAt highlights nothing.
    val valueList: List<Entry> = levelProgressData?.history?.mapIndexed { index, item ->
        Entry(
            index.toFloat(),
            item.levelValue.toFloat(),
            item
        )
    } ?: listOf()

    // A null label is passed because the legend is disabled in setDefaultStyle.
    val dataSet = LineDataSet(valueList, null)
    setDefaultStyle(chartView)
    setStyleHorizontalMarkerLine(
        dataSet = dataSet,
        highlightColor = highlightColor,
    )
    setStylePlotLine(
        dataSet = dataSet,
        lineColor = highlightColor,
    )
    setStylePlotPoint(
        dataSet = dataSet,
        isPointsVisible = isPointsVisible,
        circleColor = highlightColor,
    )
    setStyleFillGradient(
        dataSet = dataSet,
        gradientStartColor = highlightColor
    )
    setStyleRightAxis(
        context = context,
        chartView = chartView,
        labelColor = labelColor,
        isEmptyTemplate = isEmptyTemplate,
    )
    setStyleLeftAxis(
        chartView = chartView,
        gridDashColor = gridDashColor,
    )
    setMarker(
        context = context,
        chartView = chartView,
        isEmptyTemplate = isEmptyTemplate,
    )

    // The chart always holds exactly one data set, which updateChart later reads back at index 0.
    val lineData = LineData(listOf<ILineDataSet>(dataSet))

    chartView.data = lineData

    chartView.notifyDataSetChanged()

    // The highlight is placed with the callback off, so restoring a selection does not dispatch a
    // selection action again.
    setMarkerAt(
        index = selectedLevelIndex,
        scaleX = scaleX,
        scaleY = scaleY,
        dataSet = dataSet,
        chartView = chartView,
    )
}

/**
 * Restyles the first data set already on the chart and moves the highlight to selectedLevelIndex.
 * Entries, axes, fill, marker and zoom keep their factory-time setup, and if no data set exists
 * nothing happens.
 */
private fun updateChart(
    highlightColor: SolidColorToken,
    chartView: LineChart,
    isPointsVisible: Boolean,
    selectedLevelIndex: Int?,
) {
    val lineData = chartView.data
    (lineData.dataSets.getOrNull(0) as LineDataSet?)?.apply {

        setDefaultStyle(chartView)

        setStylePlotLine(
            dataSet = this,
            lineColor = highlightColor
        )
        setStylePlotPoint(
            dataSet = this,
            isPointsVisible = isPointsVisible,
            circleColor = highlightColor
        )
        setMarkerAt(
            index = selectedLevelIndex,
            dataSet = this,
            chartView = chartView
        )
    }
}

/**
 * Turns off double-tap zoom, the x axis, the legend and the description, leaving only the y axes
 * and the plotted line.
 */
private fun setDefaultStyle(chartView: LineChart) {
    chartView.isDoubleTapToZoomEnabled = false
    chartView.xAxis.isEnabled = false
    chartView.legend.isEnabled = false
    chartView.description?.apply { isEnabled = false }
}

/**
 * Points are drawn as solid 4-pixel-radius circles with no value labels, and only when
 * isPointsVisible is true.
 */
private fun setStylePlotPoint(
    dataSet: LineDataSet,
    isPointsVisible: Boolean,
    circleColor: SolidColorToken,
) {
    dataSet.setDrawCircles(isPointsVisible)
    dataSet.setDrawCircleHole(false)
    dataSet.setDrawValues(false)
    dataSet.setCircleColor(circleColor.color.toArgb())
    dataSet.circleRadius = 4f
}

private fun setStylePlotLine(
    dataSet: LineDataSet,
    lineColor: SolidColorToken,
) {
    dataSet.color = lineColor.color.toArgb()
    dataSet.lineWidth = 2f
}

/**
 * The area under the line is filled with a drawable instead of a flat color; fillAlpha is set here
 * together with that drawable.
 */
private fun setStyleFillGradient(
    dataSet: LineDataSet,
    gradientStartColor: SolidColorToken,
) {
    val drawable = createGradientDrawable(gradientStartColor)
    dataSet.setDrawFilled(true)
    dataSet.fillAlpha = 1
    dataSet.fillDrawable = drawable
}

/**
 * Fades top to bottom from the token color to fully transparent.
 */
private fun createGradientDrawable(colorToken: SolidColorToken): GradientDrawable {
    val colors = intArrayOf(colorToken.color.toArgb(), Color.Transparent.toArgb())
    return GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
}

/**
 * The right axis carries the level labels: exactly two evenly spaced labels with no axis line or
 * grid, in the app font at size 14. The label offset and formatter depend on isEmptyTemplate,
 * which gives zero offset and the axis formatter; otherwise the offset is 16 and the scale
 * formatter is used.
 */
private fun setStyleRightAxis(
    context: Context,
    chartView: LineChart,
    labelColor: SolidColorToken,
    isEmptyTemplate: Boolean,
) {
    chartView.axisRight.apply {
        setDrawAxisLine(false)
        setLabelCount(2, true)
        setDrawGridLines(false)
        xOffset = if (isEmptyTemplate) 0f else 16f
        typeface =
            ResourcesCompat.getFont(context, com.synedor.R.font.gardator_regular)
        textColor = labelColor.color.toArgb()
        textSize = 14f
        valueFormatter =
            if (isEmptyTemplate)
                LevelProgressAxisValueFormatter()
            else
                LevelProgressScaleValueFormatter()
    }
}

/**
 * The left axis draws no line but supplies the dashed grid behind the data: 20-unit dashes,
 * 10-unit gaps, 0.4 width, in gridDashColor.
 */
private fun setStyleLeftAxis(
    chartView: LineChart,
    gridDashColor: SolidColorToken,
) {
    chartView.axisLeft.apply {
        setDrawAxisLine(false)
        setDrawGridLinesBehindData(true)
        enableGridDashedLine(20f, 10f, 0f)
        gridLineWidth = 0.4f
        gridColor = gridDashColor.color.toArgb()
        valueFormatter = LevelProgressAxisValueFormatter()
    }
}

/**
 * The selected point is marked by a dashed vertical line only, 10 on and 10 off, 2 wide, in the
 * highlight color; the horizontal indicator is turned off.
 */
private fun setStyleHorizontalMarkerLine(
    dataSet: LineDataSet,
    highlightColor: SolidColorToken,
) {
    dataSet.isHighlightEnabled = true
    dataSet.highLightColor = highlightColor.color.toArgb()
    dataSet.highlightLineWidth = 2f
    dataSet.setDrawVerticalHighlightIndicator(true)
    dataSet.setDrawHorizontalHighlightIndicator(false)
    dataSet.enableDashedHighlightLine(10f, 10f, 0f)
}

/**
 * The marker gets a back reference to the chart as well as being set on it, so both sides hold
 * each other.
 */
private fun setMarker(
    context: Context,
    chartView: LineChart,
    isEmptyTemplate: Boolean,
) {
    val markerView = ProgressLevelMarkerView(
        context,
        com.gardator.modules.profile.R.layout.progress_level_marker_view,
        isEmptyTemplate
    )
    chartView.marker = markerView
    markerView.chartView = chartView
}

/**
 * Chooses the entry to highlight and returns it. A null or negative index, an index past the end,
 * or an empty list falls back to the last entry. With 5 entries, index 2 gives entry 2, while
 * index 7 or -1 gives entry 4; with no entries it returns null and highlights nothing.
 */
private fun setMarkerAt(
    index: Int?,
    dataSet: LineDataSet,
    chartView: LineChart
): Entry? {
    val level = (index ?: -1).takeIf { it >= 0 }?.run {
        if (this >= dataSet.values.size || dataSet.values.isEmpty())
            dataSet.values.lastOrNull()
        else
            dataSet.values.getOrNull(this)
    } ?: dataSet.values.lastOrNull()

    level?.let {
        // Highlights by the entry's x and y in data set 0 with the callback off, so
        // onValueSelected is not fired and no action is dispatched.
        chartView.highlightValue(it.x, it.y, 0, false)
    }
    return level
}

/**
 * Highlights the chosen level like the overload above and then, only when both saved scales are
 * present, zooms by them centred on that entry against the left axis. Returns early when no entry
 * exists, so an empty chart is never zoomed.
 */
private fun setMarkerAt(
    index: Int?,
    scaleX: Float?,
    scaleY: Float?,
    dataSet: LineDataSet,
    chartView: LineChart
) {

    val level = setMarkerAt(
        index = index,
        dataSet = dataSet,
        chartView = chartView,
    ) ?: return

    // The zoom is applied only on creation; updateChart uses the overload without scales, so later
    // passes never re-zoom.
    if (scaleX != null && scaleY != null) {
        chartView.zoom(
            scaleX,
            scaleY,
            level.x,
            level.y,
            YAxis.AxisDependency.LEFT
        )
    }
}
