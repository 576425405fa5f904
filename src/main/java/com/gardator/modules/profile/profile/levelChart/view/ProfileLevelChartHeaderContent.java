/*
 * Captures the thirteen arguments of one call to the level chart header composable and replays
 * them, followed by the Composer and Integer handed to invoke, each time invoke runs. Because the
 * fields are final, every replay draws the header with the values from construction.
 */
package com.gardator.modules.profile.profile.levelChart.view;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.synedor.components.levelgraph.LevelProgressCardData;
import com.synedor.components.levelgraph.LevelProgressData;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes the level chart header composable with the arguments captured at construction.
 */
public final class ProfileLevelChartHeaderContent implements Function2<Composer, Integer, Object> {

    public final Modifier $elevation;
    public final boolean $enabled;
    public final boolean $showBadges;
    public final boolean $compact;
    public final List $dataItems;
    public final int $progress;
    public final boolean $complete;
    public final String $title;
    public final LevelProgressData $total;
    public final LevelProgressCardData $data;
    public final Function1 $onClick;
    public final int $strokeWidth;
    public final int $textSize;

    /**
     * Parameters map one to one onto the fields in declaration order, so the unnamed ints i, j and
     * k land in $progress, $strokeWidth and $textSize. Their positions matter more than their
     * names.
     */
    public ProfileLevelChartHeaderContent(Modifier elevation, boolean flag, boolean flag1, boolean flag2, List list, int i, boolean flag3, String s, LevelProgressData levelprogressdata, LevelProgressCardData data, Function1 function1, int j, int k) {
        $elevation = elevation;
        $enabled = flag;
        $showBadges = flag1;
        $compact = flag2;
        $dataItems = list;
        $progress = i;
        $complete = flag3;
        $title = s;
        $total = levelprogressdata;
        $data = data;
        $onClick = function1;
        $strokeWidth = j;
        $textSize = k;
    }

    @Override
    public final Object invoke(Composer composer, Integer i) {
        // Several booleans and ints of the same type sit next to each other in this call, so the
        // compiler cannot catch a swapped pair. Keep the order identical to
        // ProfileLevelChartHeaderViewEntry's parameters.
        return ProfileLevelChartHeaderViewKt.ProfileLevelChartHeaderViewEntry(
            $elevation,
            $enabled,
            $showBadges,
            $compact,
            $dataItems,
            $progress,
            $complete,
            $title,
            $total,
            $data,
            $onClick,
            $strokeWidth,
            $textSize,
            composer,
            i
        );
    }

}
