/*
 * Watches chart gestures and, when zooming is enabled, reports after each pinch-zoom whether data
 * points should be visible, passing the chart view's scaleX and scaleY to the dispatcher. The
 * constructor caps viewport zoom on both axes; every other gesture callback does nothing.
 */
package com.synedor.components.levelgraph.chart

import android.view.MotionEvent

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

internal class LevelChartGestureListener(
    private val chartView: LineChart,
    private val zoomable: Boolean,
    private val dispatcher: (action: LevelChartAction) -> Unit
) : OnChartGestureListener {

    /**
     * Points become visible once either axis exceeds this; for example, scaleX 2.0 with scaleY 1.0
     * gives true.
     */
    private val zoomThreshold = 1.5
    /**
     * Applied in init as the upper zoom limit on both axes.
     */
    private val minimumScale = 6f

    init {
        with(chartView) {
            viewPortHandler.setMaximumScaleX(minimumScale)
            viewPortHandler.setMaximumScaleY(minimumScale)
        }
    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) = Unit

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        // Only a finished pinch-zoom dispatches; drags, taps and flings are ignored, and nothing
        // is sent when zoomable is false.
        if (zoomable && lastPerformedGesture == ChartTouchListener.ChartGesture.PINCH_ZOOM) {
            dispatcher.invoke(
                LevelChartAction.changePointsVisibility(
                    chartView.scaleX > zoomThreshold || chartView.scaleY > zoomThreshold,
                    chartView.scaleX,
                    chartView.scaleY
                )
            )
        }
    }

    override fun onChartLongPressed(me: MotionEvent?) = Unit

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) = Unit

    override fun onChartDoubleTapped(me: MotionEvent?) = Unit

    override fun onChartSingleTapped(me: MotionEvent?) = Unit

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) = Unit

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) = Unit
}
