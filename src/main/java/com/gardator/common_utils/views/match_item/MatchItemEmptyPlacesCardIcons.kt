/*
 * Holds two prebuilt row composables, a chat icon and a share icon, each a 48 dp image with a null
 * description; both are created together when the object is first used. Each takes a RowScope
 * argument that it ignores, so it can be supplied as Row content.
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

object MatchItemEmptyPlacesCardIcons {
    /**
     * The cast is unchecked because the library returns a lambda type whose generic parameters the
     * runtime cannot verify.
     */
    @Suppress("UNCHECKED_CAST")
    internal var chatIcon: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -2061071649, false,
        @Composable { _: RowScope ->
            Image(
                painterResource(id = R.drawable.ic_asset_chat_card), null, modifier = Modifier
                    .size(48.dp)
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Initialised after chatIcon in declaration order, though neither depends on the other.
     */
    @Suppress("UNCHECKED_CAST")
    internal var shareIcon: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        16736648, false,
        @Composable { _: RowScope ->
            Image(
                painterResource(id = R.drawable.ic_asset_share_card), null, modifier = Modifier
                    .size(48.dp)
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
