/*
 * Keeps the seventeen arguments of one GardatorRangeSlider call in final fields and replays them
 * through invoke, in the same order, together with the composer and changed values supplied at
 * that moment. The stored values never change after construction, so every invoke forwards the
 * same slider settings and the same onValueChange callback.
 */
package com.synedor.components.slider;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

// Recomposition callback that re-invokes the range slider composable with the captured arguments.
public final class GardatorRangeSliderContent implements Function2 {
    public final Modifier modifier;
    public final float minValue;
    public final float maxValue;
    public final float stepSize;
    public final float thumbSize;
    /**
     * minRange and maxRange are boxed Doubles, so either may be null; the value, including null,
     * is forwarded without any check.
     */
    public final Double minRange;
    public final Double maxRange;
    public final float trackHeight;
    public final float trackPadding;
    public final float cornerRadius;
    public final boolean enabled;
    public final int startIndex;
    public final int endIndex;
    /**
     * Two-argument callback kept as a raw Function2 and forwarded as is; nothing in this class
     * calls it.
     */
    public final Function2 onValueChange;
    public final int labelFormat;
    public final int colorStyle;
    public final int flags;

    /**
     * Field order, constructor order and call order all match. Many parameters are floats or ints
     * next to one another, so a reordering mistake would still compile.
     */
    public GardatorRangeSliderContent(Modifier modifier, float minValue, float maxValue,
                                float stepSize, float thumbSize, Double minRange,
                                Double maxRange, float trackHeight, float trackPadding,
                                float cornerRadius, boolean enabled, int startIndex,
                                int endIndex, Function2 onValueChange,
                                int labelFormat, int colorStyle, int flags) {
        this.modifier = modifier;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepSize = stepSize;
        this.thumbSize = thumbSize;
        this.minRange = minRange;
        this.maxRange = maxRange;
        this.trackHeight = trackHeight;
        this.trackPadding = trackPadding;
        this.cornerRadius = cornerRadius;
        this.enabled = enabled;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.onValueChange = onValueChange;
        this.labelFormat = labelFormat;
        this.colorStyle = colorStyle;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return GardatorRangeSliderViewKt.GardatorRangeSlider(this.modifier,
                this.minValue,
                this.maxValue,
                this.stepSize,
                this.thumbSize,
                this.minRange,
                this.maxRange,
                this.trackHeight,
                this.trackPadding,
                this.cornerRadius,
                this.enabled,
                this.startIndex,
                this.endIndex,
                this.onValueChange,
                this.labelFormat,
                this.colorStyle,
                this.flags,
                (Composer) composer, (Integer) changed);
    }
}
