package com.synedor.figma.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.synedor.figma.Figma
import unnamed.dashedBorderColor

/**
 * Draws one Empty player labelled "Disabled", loading, at the size found at index.
 * index must lie within items.
 */
private class FigmaPlayerPreviewEmptyDisabledItem(
    private val items: List<Figma.Player.Model.AvatarSize>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val currentItem = items[index]
        Figma.Player.EmptyView(
            modifier = Modifier.dashedBorderColor(Color.Blue),
            title = "Disabled",
            loading = true,
            size = currentItem,
        )
    }
}
