// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): the members the app calls.
// Touch handling of a chart: finds the entry under a touch and highlights it.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class ChartTouchListener<T extends LineChart> implements View.OnTouchListener {

    public enum ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    protected T mChart;
    protected Highlight mLastHighlighted;

    public ChartTouchListener(T chart) {
        mChart = chart;
    }

    protected Highlight getHighlightByTouchPoint(float x, float y) {
        return mChart.getHighlightByTouchPoint(x, y);
    }

    /** Highlights h, or clears the highlight when h is already the highlighted one or null. */
    protected void performHighlight(Highlight h, MotionEvent e) {
        if (h == null || h.equalTo(mLastHighlighted)) {
            mChart.highlightValue(null, true);
            mLastHighlighted = null;
        } else {
            mChart.highlightValue(h, true);
            mLastHighlighted = h;
        }
    }
}
