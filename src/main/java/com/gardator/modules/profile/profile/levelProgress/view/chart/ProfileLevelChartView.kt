/*
 * Shows a level-history line chart as a fixed-height Compose element that wraps an MPAndroidChart
 * LineChart. The factory builds and styles the chart once. It turns off touch, the legend, the
 * description, the x axis and the right axis, so only the left axis and its grid show. The update
 * lambda then pushes the current history and maximum level into the chart on each update pass.
 * updateChart plots one point per history item, or hands off to updateEmptyChart, which keeps an
 * axis range visible with no line.
 */
package com.gardator.modules.profile.profile.levelProgress.view.chart

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.formatter.ChartValueFormatter
import com.gardator.modules.profile.profile.model.ProfileLevelStateHistoryItem
import com.synedor.utils.Context

@Composable
internal fun ProfileLevelChartView(
    modifier: Modifier = Modifier,
    history: List<ProfileLevelStateHistoryItem>,
    maxLevelValue: Double
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AndroidView(
            factory = { context ->
                LineChart(context).apply {
                    // Touch, drag and pinch zoom are all switched off, so the chart only displays
                    // data and never reacts to gestures.
                    setTouchEnabled(false)
                    setDragEnabled(false)
                    setPinchZoom(false)
                    isClickable = false

                    description?.apply {
                        isEnabled = false
                    }

                    xAxis.isEnabled = false
                    axisRight.isEnabled = false

                    axisLeft.apply {
                        setDrawAxisLine(false)
                        gridColor = Context.getColor(R.color.primary_07)
                        typeface = ResourcesCompat.getFont(context, com.synedor.R.font.gardator_regular)
                        textSize = 12f
                        textColor = Context.getColor(R.color.primary_70)
                        xOffset = 8f
                    }

                    legend.isEnabled = false

                    // These offsets add padding around the plot area on top of the chart's own
                    // spacing, with the widest gap on the right side.
                    extraTopOffset = 24f
                    extraLeftOffset = 16f
                    extraRightOffset = 55f
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            update = { chartView ->
                updateChart(chartView, history, maxLevelValue)
            }
        )
    }
}

private fun updateEmptyChart(
    chartView: LineChart,
    maxLevelValue: Double
) {
    // With no points there is nothing to auto-scale from, so the left axis is pinned; for example,
    // a maxLevelValue of 5.0 gives a range of 0 to 4.
    chartView.axisLeft.axisMinimum = 0f
    chartView.axisLeft.axisMaximum = maxLevelValue.toFloat() - 1f

    // Attaching a data set with no entries, rather than null data, lets the chart keep drawing the
    // pinned axis and grid.
    val chartDataSet = LineDataSet(emptyList(), null).apply {
        isHighlightEnabled = false
        setDrawVerticalHighlightIndicator(false)
        setDrawIcons(false)
        color = Context.getColor(R.color.primary)
        circleRadius = 0f
        circleHoleRadius = 0f
    }

    val chartData = LineData(chartDataSet).also {
        chartDataSet.setDrawValues(false)
    }

    chartView.data = chartData
    chartView.invalidate()
}

private fun updateChart(
    chartView: LineChart,
    history: List<ProfileLevelStateHistoryItem>,
    maxLevelValue: Double
) {
    // Empty history takes the pinned-axis path, and the early return skips the auto-scaled setup
    // below.
    if (history.isEmpty()) {
        updateEmptyChart(chartView, maxLevelValue)
        return
    }

    // Clears any fixed bounds that updateEmptyChart left on this reused chart view, so the axis
    // range is again computed from the points.
    chartView.axisLeft.resetAxisMinimum()
    chartView.axisLeft.resetAxisMaximum()

    // Each item becomes one point, with x set to its position in the list and y set to its value,
    // so three items give x values 0, 1 and 2.
    val points = history.mapIndexed { index, item ->
        Entry(index.toFloat(), item.value.toFloat())
    }

    val chartDataSet = LineDataSet(points, null).apply {
        isHighlightEnabled = false
        setDrawVerticalHighlightIndicator(false)
        setDrawIcons(false)
        color = Context.getColor(R.color.primary)
        setCircleColor(Context.getColor(com.synedor.R.color.primary))
        lineWidth = 1f
        setDrawCircles(true)
        circleRadius = 2f
        circleHoleRadius = 2f
        circleHoleColor = Context.getColor(com.synedor.R.color.white)
    }

    // The formatter receives the data's maximum and minimum y values and 2, but labels on the
    // points stay turned off by setDrawValues(false) below.
    val chartData = LineData(chartDataSet).also {
        it.setValueFormatter(
            ChartValueFormatter(
                listOf(it.yMax, it.yMin),
                2
            )
        )
        chartDataSet.setDrawValues(false)
    }

    chartView.data = chartData
    chartView.invalidate()
}
