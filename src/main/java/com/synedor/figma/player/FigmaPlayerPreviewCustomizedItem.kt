/*
 * Draws a lazy-list item for the avatar size stored at a given index by emitting three player
 * views in order: dark, light and partner theme. Each view also gets avatar opacity and a blue
 * dashed border, and all three share one state.
 */
package com.synedor.figma.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.synedor.figma.Figma
import unnamed.dashedBorderColor

private class FigmaPlayerPreviewCustomizedItem(
    private val items: List<Figma.Player.Model.AvatarSize>,
    private val defaultState: Figma.Player.Model.State,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within items, or the lookup throws before any view is drawn.
        val currentItem = items[index]
        // The three views differ only in theme, while state, size and border are the same.
        Figma.Player.View(
            customization = Figma.Player.defaultCustomization().withDarkTheme().withAvatarOpacity(),
            modifier = Modifier.dashedBorderColor(Color.Blue),
            state = defaultState,
            size = currentItem,
        )
        Figma.Player.View(
            customization = Figma.Player.defaultCustomization().withLightTheme().withAvatarOpacity(),
            modifier = Modifier.dashedBorderColor(Color.Blue),
            state = defaultState,
            size = currentItem,
        )
        Figma.Player.View(
            customization = Figma.Player.defaultCustomization().withPartnerTheme().withAvatarOpacity(),
            modifier = Modifier.dashedBorderColor(Color.Blue),
            state = defaultState,
            size = currentItem,
        )
    }
}
