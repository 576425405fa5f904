/*
 * Renders one player's rating card, chosen by index, as themed content inside a card with
 * background and border colors. Every card shares one dispatch function, so actions from any card
 * reach the same handler.
 */
package com.gardator.modules.match.view.p2peval

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.synedor.compose.components.card
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.foundation.borderStroke

class MatchPlayerRatingItem(
    private val items: List<MatchPlayerRating>,
    private val dispatch: (MatchP2PEvalViewAction) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items, or this list access throws.
        val matchPlayerRating = items[index]
        card(
            color = solidColorsLocal.current.background.background1,
            border = solidColorsLocal.current.border.border1.borderStroke()
        ) {
            // The trailing call invokes the content object built for this player.
            MatchPlayerRatingContent(matchPlayerRating, dispatch)()
        }
    }
}
