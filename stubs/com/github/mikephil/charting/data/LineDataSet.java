// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): the members the app calls.
// The entries of one line and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the given list, so later changes to it don't reach the chart, unlike MPAndroidChart,
 * which keeps that list; the chart stub reads only color and line width, so the other style
 * settings are never drawn.
 */
public class LineDataSet {
    private final List<Entry> values;
    private final String label;
    int color = Color.BLACK;
    float lineWidth = 1f;
    boolean drawCircles = true;
    boolean drawCircleHole = true;
    boolean drawValues = true;
    int circleColor = Color.BLACK;
    float circleRadius = 4f;
    boolean drawFilled = false;
    int fillAlpha = 85;
    Drawable fillDrawable;
    boolean highlightEnabled = true;
    int highlightColor = Color.GRAY;
    float highlightLineWidth = 1f;
    boolean drawVerticalHighlight = true;
    boolean drawHorizontalHighlight = true;
    float[] highlightDash;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values != null ? new ArrayList<>(values) : new ArrayList<>();
        this.label = label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setDrawCircles(boolean draw) {
        this.drawCircles = draw;
    }

    public void setDrawCircleHole(boolean draw) {
        this.drawCircleHole = draw;
    }

    public void setDrawValues(boolean draw) {
        this.drawValues = draw;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public void setHighLightColor(int color) {
        this.highlightColor = color;
    }

    public void setHighlightLineWidth(float width) {
        this.highlightLineWidth = width;
    }

    public void setDrawVerticalHighlightIndicator(boolean draw) {
        this.drawVerticalHighlight = draw;
    }

    public void setDrawHorizontalHighlightIndicator(boolean draw) {
        this.drawHorizontalHighlight = draw;
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        this.highlightDash = new float[]{lineLength, spaceLength, phase};
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
