/*
 * Captures every argument of one levelSlider call so the call can be replayed later as a
 * two-argument function of a Composer and an Integer. Each invoke casts its two Object arguments
 * and passes them to MatchConfigureLevelSliderViewKt.levelSlider. The cast arguments follow the
 * eleven stored values, in constructor order, and invoke returns whatever levelSlider returns. All
 * fields are final, so repeated invocations forward the same captured values.
 */
package com.gardator.modules.match.view.configure;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.gardator.modules.match.model.MatchOwnerInfo;

import kotlin.jvm.functions.Function2;

public final class MatchConfigureLevelSliderLambda implements Function2 {
    public final Modifier $modifier;
    public final double $minValue;
    public final double $maxValue;
    public final double $stepValue;
    public final double $currentValue;
    /**
     * The two bounds are boxed Double and can be null, unlike the four primitive double values
     * above them, which always carry a number.
     */
    public final Double $lowerBound;
    public final Double $upperBound;
    public final MatchOwnerInfo $ownerInfo;
    public final Function2 $content;
    public final int $$changed;
    public final int $$default;

    public MatchConfigureLevelSliderLambda(Modifier modifier, double minValue, double maxValue, double stepValue,
                                          double currentValue, Double lowerBound, Double upperBound,
                                          MatchOwnerInfo ownerInfo, Function2 content, int $$changed, int $$default) {
        this.$modifier = modifier;
        this.$minValue = minValue;
        this.$maxValue = maxValue;
        this.$stepValue = stepValue;
        this.$currentValue = currentValue;
        this.$lowerBound = lowerBound;
        this.$upperBound = upperBound;
        this.$ownerInfo = ownerInfo;
        this.$content = content;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return MatchConfigureLevelSliderViewKt.levelSlider(
            this.$modifier,
            this.$minValue,
            this.$maxValue,
            this.$stepValue,
            this.$currentValue,
            this.$lowerBound,
            this.$upperBound,
            this.$ownerInfo,
            this.$content,
            this.$$changed,
            this.$$default,
            (Composer) composer,
            (Integer) changed
        );
    }
}
