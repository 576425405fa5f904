/*
 * Holds the ten arguments of one call to the level chart graph composable and replays them through
 * invoke, which appends the Composer and Integer it receives after those ten values. The fields
 * are final, so every replay draws the graph with the values captured at construction.
 */
package com.gardator.modules.profile.profile.levelChart.view;

import androidx.compose.runtime.Composer;

import com.gardator.modules.profile.profile.levelChart.model.LevelChartFilterTab;
import com.synedor.components.levelgraph.GraphViewState;
import com.synedor.components.levelgraph.LevelProgressData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes the level chart graph composable with the arguments captured at construction.
 */
public final class ProfileLevelChartGraphContent implements Function2<Composer, Integer, Object> {

    public final float $height;
    public final LevelChartFilterTab $modifier;
    public final boolean $showLabels;
    public final boolean $animated;
    public final boolean $showGoal;
    public final boolean $showCompleted;
    public final LevelProgressData $progressData;
    public final GraphViewState $graphState;
    public final Function1 $onSelect;
    public final int $selectedIndex;

    /**
     * Arguments are stored in the order they are passed on later, so the tenth argument becomes
     * $selectedIndex, the last graph parameter before the Composer.
     */
    public ProfileLevelChartGraphContent(float f, LevelChartFilterTab levelchartfiltertab, boolean flag, boolean flag1, boolean flag2, boolean flag3, LevelProgressData levelprogressdata, GraphViewState graphviewstate, Function1 function1, int i) {
        $height = f;
        $modifier = levelchartfiltertab;
        $showLabels = flag;
        $animated = flag1;
        $showGoal = flag2;
        $showCompleted = flag3;
        $progressData = levelprogressdata;
        $graphState = graphviewstate;
        $onSelect = function1;
        $selectedIndex = i;
    }

    @Override
    public final Object invoke(Composer composer, Integer i) {
        // The argument order must match levelChartGraph's parameter list exactly; four booleans
        // sit side by side, so swapping two of them still compiles but changes which flag the
        // graph receives.
        return ProfileLevelChartGraphViewKt.levelChartGraph($height, $modifier, $showLabels, $animated, $showGoal, $showCompleted, $progressData, $graphState, $onSelect, $selectedIndex, composer, i);
    }

}
