/*
 * Keeps every argument of one LevelProgressChart call in final fields so the chart can be drawn
 * again later. The constructor stores the fifteen values once. Each invoke passes them back to
 * LevelProgressChartViewKt.LevelProgressChart in the same order, followed by the composer and
 * changed values it receives. The fields are never reassigned, so repeated calls replay identical
 * arguments. They hold references, not copies, so changes made to a referenced object such as
 * progressData or viewState show up in later calls.
 */
package com.synedor.components.levelgraph.chart;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.synedor.components.levelgraph.GraphViewState;
import com.synedor.components.levelgraph.LevelProgressData;
import com.synedor.foundation.tokens.SolidColorToken;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition callback that re-invokes the chart composable with the captured arguments.
public final class LevelProgressChartContent implements Function2 {
    public final Modifier modifier;
    public final SolidColorToken primaryColor;
    public final SolidColorToken secondaryColor;
    public final SolidColorToken tertiaryColor;
    public final LevelProgressData progressData;
    public final boolean showLabels;
    public final boolean showGrid;
    public final boolean animate;
    public final boolean showTooltip;
    public final boolean enabled;
    public final GraphViewState viewState;
    /**
     * Raw one-argument callback passed through untouched; this class never calls it and does not
     * check its argument type.
     */
    public final Function1 onSelect;
    /**
     * Goes between onSelect and chartHeight in the call; invoke reads it without the this prefix,
     * but it is the same field.
     */
    public final int startIndex;
    public final int chartHeight;
    public final int chartPadding;

    /**
     * The values are positional, so this parameter order must match the order in invoke; swapping
     * two same-typed values such as showGrid and animate would still compile but would change the
     * chart.
     */
    public LevelProgressChartContent(Modifier modifier, SolidColorToken primaryColor,
                              SolidColorToken secondaryColor, SolidColorToken tertiaryColor,
                              LevelProgressData progressData, boolean showLabels, boolean showGrid,
                              boolean animate, boolean showTooltip, boolean enabled,
                              GraphViewState viewState, Function1 onSelect, int startIndex,
                              int chartHeight, int chartPadding) {
        this.modifier = modifier;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.tertiaryColor = tertiaryColor;
        this.progressData = progressData;
        this.showLabels = showLabels;
        this.showGrid = showGrid;
        this.animate = animate;
        this.showTooltip = showTooltip;
        this.enabled = enabled;
        this.viewState = viewState;
        this.onSelect = onSelect;
        this.startIndex = startIndex;
        this.chartHeight = chartHeight;
        this.chartPadding = chartPadding;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return LevelProgressChartViewKt.LevelProgressChart(this.modifier,
                this.primaryColor,
                this.secondaryColor,
                this.tertiaryColor,
                this.progressData,
                this.showLabels,
                this.showGrid,
                this.animate,
                this.showTooltip,
                this.enabled,
                this.viewState,
                this.onSelect,
                startIndex, this.chartHeight,
                this.chartPadding,
                (Composer) composer,
                (Integer) changed);
    }
}
