// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): the members the app calls.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    boolean enabled = true;
    float xOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setXOffset(float offset) {
        xOffset = offset;
    }
}
