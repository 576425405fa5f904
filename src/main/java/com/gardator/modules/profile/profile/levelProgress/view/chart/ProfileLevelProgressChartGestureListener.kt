/*
 * Listens to chart gestures and, when zooming is enabled, reports the final zoom level of each
 * pinch gesture to a dispatcher as an action saying whether points should be visible. Construction
 * caps the chart's zoom at 6x on both axes. Only onChartGestureEnd does any work, and the other
 * callbacks are left empty.
 */
package com.gardator.modules.profile.profile.levelProgress.view.chart

import android.view.MotionEvent
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction

internal class ProfileLevelProgressChartGestureListener(
    private val chartView: LineChart,
    private val zoomable: Boolean,
    private val dispatcher: (ProfileLevelProgressAction) -> Unit
) : OnChartGestureListener {

    /**
     * Points count as visible once either axis is zoomed past 1.5x; the comparison is strict, so a
     * scale of exactly 1.5 gives false.
     */
    private val SCALE_THRESHOLD = 1.5
    private val MAXIMUM_SCALE_FACTOR = 6f

    init {
        chartView.viewPortHandler.setMaximumScaleX(MAXIMUM_SCALE_FACTOR)
        chartView.viewPortHandler.setMaximumScaleY(MAXIMUM_SCALE_FACTOR)
    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        // nothing
    }

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        // A chart that is not zoomable never dispatches, whatever gesture ended.
        if (!zoomable) return

        // Only a pinch zoom triggers the action; for example, scaleX 2.0 and scaleY 1.0 give
        // visibility true, and both scales are sent along with it.
        if (lastPerformedGesture == ChartTouchListener.ChartGesture.PINCH_ZOOM) {
            dispatcher(
                ProfileLevelProgressAction.changePointsVisibility(
                    visibility = chartView.scaleX > SCALE_THRESHOLD || chartView.scaleY > SCALE_THRESHOLD,
                    scaleX = chartView.scaleX,
                    scaleY = chartView.scaleY
                )
            )
        }
    }

    override fun onChartLongPressed(me: MotionEvent?) {
        // nothing
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
        // nothing
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
        // nothing
    }

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
        // nothing
    }

    /**
     * Scale changes are ignored while the pinch is in progress, and the result is read once in
     * onChartGestureEnd.
     */
    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        // nothing
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        // nothing
    }
}
