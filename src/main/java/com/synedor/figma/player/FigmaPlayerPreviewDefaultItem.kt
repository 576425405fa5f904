/*
 * Draws one player view at the avatar size stored at the requested index. It uses the shared state
 * and a blue dashed border, and passes no customization argument.
 */
package com.synedor.figma.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.synedor.figma.Figma
import unnamed.dashedBorderColor

private class FigmaPlayerPreviewDefaultItem(
    private val items: List<Figma.Player.Model.AvatarSize>,
    private val defaultState: Figma.Player.Model.State,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within items, or the lookup throws.
        val currentItem = items[index]
        Figma.Player.View(
            modifier = Modifier.dashedBorderColor(Color.Blue),
            state = defaultState,
            size = currentItem,
        )
    }
}
