/*
 * Renders a lazy-list cell for items[index] through Figma.Player.LoadingView inside a blue dashed
 * border.
 */
package com.synedor.figma.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.synedor.figma.Figma
import unnamed.dashedBorderColor

class FigmaPlayerPreviewNotLoadingItem(
    private val items: List<Figma.Player.Model.AvatarSize>
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Arguments are positional here: false fills the second parameter, which the loading item
     * leaves at its default.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) = Figma.Player.LoadingView(
        Modifier.dashedBorderColor(Color.Blue),
        false,
        items[index]
    )
}
