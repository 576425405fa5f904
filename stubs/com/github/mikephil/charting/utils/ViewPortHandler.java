// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): the members the app calls.
// Holds the chart's zoom: the current scale on each axis, kept within the maximum scale.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float maxScaleX = Float.MAX_VALUE;
    private float maxScaleY = Float.MAX_VALUE;

    public void setMaximumScaleX(float max) {
        maxScaleX = max;
        scaleX = Math.min(scaleX, max);
    }

    public void setMaximumScaleY(float max) {
        maxScaleY = max;
        scaleY = Math.min(scaleY, max);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void zoom(float x, float y) {
        scaleX = Math.max(1f, Math.min(scaleX * x, maxScaleX));
        scaleY = Math.max(1f, Math.min(scaleY * y, maxScaleY));
    }
}
