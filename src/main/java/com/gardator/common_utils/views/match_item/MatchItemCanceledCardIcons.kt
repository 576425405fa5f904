/*
 * Keeps one composable that draws the chat card drawable as a 48 dp square with a null content
 * description, so accessibility services treat it as decorative; it is created on the object's
 * first access and kept from then on.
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

object MatchItemCanceledCardIcons {
    /**
     * A RowScope composable is invoked in this Function3 form: the scope, the current Composer,
     * then the change flags.
     */
    @Suppress("UNCHECKED_CAST")
    internal var chatIcon: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1589878587, false,
        @Composable { _: RowScope ->
            Image(
                painterResource(id = R.drawable.ic_asset_chat_card), null, modifier = Modifier
                    .size(48.dp)
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
