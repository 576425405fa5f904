// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): the members the app calls.
// A plain line chart: it draws the first data set as a polyline through its entries, scaled to the
// view, a dashed line and the marker at the highlighted entry, and finds the entry nearest to a
// touch. Other styling of the data set is kept but not drawn; zoom is kept as a scale only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws only the first data set as a plain line stretched to its own value range, with a dashed
 * highlight line and the marker; axes, legend, description, circles and fill are never drawn, and
 * with no data the view stays blank where MPAndroidChart shows its no-data text.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private Highlight highlighted;
    private MarkerView marker;
    private ChartTouchListener<?> touchListener;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean pinchZoom = false;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoomEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }

    public ChartTouchListener<?> getOnTouchListener() { return touchListener; }

    public void setOnTouchListener(ChartTouchListener<?> listener) {
        touchListener = listener;
        super.setOnTouchListener((v, event) -> touchEnabled && listener.onTouch(v, event));
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }
    public OnChartGestureListener getOnChartGestureListener() { return gestureListener; }
    public void setOnChartGestureListener(OnChartGestureListener listener) { gestureListener = listener; }
    public void setMarker(MarkerView marker) { this.marker = marker; }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public float getScaleX() { return viewPortHandler != null ? viewPortHandler.getScaleX() : super.getScaleX(); }

    @Override
    public float getScaleY() { return viewPortHandler != null ? viewPortHandler.getScaleY() : super.getScaleY(); }

    /**
     * Only the scale is stored, clamped between 1 and the view-port maximum; the focus point and
     * axis are ignored and drawing never reads the scale, so unlike MPAndroidChart the visible
     * range never changes.
     */
    public void zoom(float scaleX, float scaleY, float x, float y, YAxis.AxisDependency axis) {
        viewPortHandler.zoom(scaleX, scaleY);
        invalidate();
    }

    private LineDataSet dataSet() {
        return data == null || data.getDataSets().isEmpty() ? null : data.getDataSets().get(0);
    }

    private Entry entryAt(float x, float y) {
        LineDataSet set = dataSet();
        if (set == null) return null;
        for (Entry e : set.getValues()) if (e.getX() == x && e.getY() == y) return e;
        return null;
    }

    public void highlightValue(float x, float y, int dataSetIndex, boolean callListener) {
        highlightValue(new Highlight(x, y, dataSetIndex), callListener);
    }

    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null ? null : entryAt(h.getX(), h.getY());
        highlighted = e == null ? null : h;
        if (callListener && selectionListener != null) {
            if (highlighted == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, highlighted);
        }
        invalidate();
    }

    /** The entry whose point lies nearest to (x, y) in view pixels, or null without data. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        LineDataSet set = dataSet();
        if (set == null || set.getValues().isEmpty()) return null;
        Entry nearest = null;
        float best = Float.MAX_VALUE;
        // Takes the nearest entry however far away the touch is, while MPAndroidChart returns null
        // beyond its maximum highlight distance.
        for (Entry e : set.getValues()) {
            float dx = pixelX(e.getX(), set) - x;
            float dy = pixelY(e.getY(), set) - y;
            float distance = dx * dx + dy * dy;
            if (distance < best) {
                best = distance;
                nearest = e;
            }
        }
        return new Highlight(nearest.getX(), nearest.getY(), 0);
    }

    private float[] bounds(LineDataSet set) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry e : set.getValues()) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY());
            maxY = Math.max(maxY, e.getY());
        }
        return new float[]{minX, maxX == minX ? minX + 1 : maxX, minY, maxY == minY ? minY + 1 : maxY};
    }

    private float pixelX(float x, LineDataSet set) {
        float[] b = bounds(set);
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (x - b[0]) / (b[1] - b[0]);
    }

    private float pixelY(float y, LineDataSet set) {
        float[] b = bounds(set);
        return getHeight() - getPaddingBottom() - (getHeight() - getPaddingTop() - getPaddingBottom()) * (y - b[2]) / (b[3] - b[2]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineDataSet set = dataSet();
        if (set == null || set.getValues().isEmpty()) return;
        List<Entry> entries = set.getValues();
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float px = pixelX(entries.get(i).getX(), set);
            float py = pixelY(entries.get(i).getY(), set);
            if (i == 0) line.moveTo(px, py); else line.lineTo(px, py);
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(line, paint);
        if (highlighted != null) {
            float hx = pixelX(highlighted.getX(), set);
            paint.setColor(set.getColor());
            // A fixed 10-pixel dash in the line's own color; the data set's highlight color,
            // width, dash and horizontal indicator are ignored, unlike MPAndroidChart.
            paint.setPathEffect(new DashPathEffect(new float[]{10f, 10f}, 0f));
            canvas.drawLine(hx, getPaddingTop(), hx, getHeight() - getPaddingBottom(), paint);
            if (marker != null) {
                marker.refreshContent(entryAt(highlighted.getX(), highlighted.getY()), highlighted);
                marker.draw(canvas, hx, pixelY(highlighted.getY(), set));
            }
        }
    }
}
