/*
 * Stores a prebuilt composable that puts the chat drawable at 48 dp into row content; because the
 * property is an internal var, code in the same module can assign a different lambda, and every
 * later read sees that one.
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

object MatchItemCompletedCardIcons {
    /**
     * The false flag makes the lambda untracked, and its block captures nothing that could change.
     */
    @Suppress("UNCHECKED_CAST")
    internal var chatIcon: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        457418673, false,
        @Composable { _: RowScope ->
            Image(
                painterResource(id = R.drawable.ic_asset_chat_card), null, modifier = Modifier
                    .size(48.dp)
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
