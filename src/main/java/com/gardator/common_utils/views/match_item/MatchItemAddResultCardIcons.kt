/*
 * Holds one prebuilt composable for a match card's row content, a 48 dp square image of the
 * create_score drawable, created when the object is first accessed and then kept for every later
 * read.
 */
package com.gardator.common_utils.views.match_item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.R

object MatchItemAddResultCardIcons {
    /**
     * The suppression covers the cast below, because the runtime cannot check the generic
     * Function3 shape.
     */
    @Suppress("UNCHECKED_CAST")
    internal var createScoreIcon: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -2025370855, false,
        @Composable { _: RowScope ->
            Image(
                painterResource(id = R.drawable.create_score), null, modifier = Modifier
                    .size(48.dp)
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
