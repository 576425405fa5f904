/*
 * Holds three prebuilt composables for join-requested cards (chat, create-score and share), each a
 * 48 dp image with no description, initialised in declaration order on the object's first access.
 * They differ only in drawable and key, so a change to size or description has to be made in all
 * three.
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

object MatchItemJoinRequestedCardIcons {
    /**
     * The integer is this lambda's composition group key, and false leaves the lambda untracked
     * since its block captures nothing.
     */
    @Suppress("UNCHECKED_CAST")
    internal var chatIcon: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1422198791, false,
        @Composable { _: RowScope ->
            Image(
                painterResource(id = R.drawable.ic_asset_chat_card), null, modifier = Modifier
                    .size(48.dp)
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Uses the same drawable as the create-score icon for add-result cards, but as a separate
     * instance with its own key.
     */
    @Suppress("UNCHECKED_CAST")
    internal var createScoreIcon: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1228186462, false,
        @Composable { _: RowScope ->
            Image(
                painterResource(id = R.drawable.create_score), null, modifier = Modifier
                    .size(48.dp)
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Each property needs its own suppression, because the annotation applies only to the
     * declaration it marks.
     */
    @Suppress("UNCHECKED_CAST")
    internal var shareIcon: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -212977776, false,
        @Composable { _: RowScope ->
            Image(
                painterResource(id = R.drawable.ic_asset_share_card), null, modifier = Modifier
                    .size(48.dp)
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
