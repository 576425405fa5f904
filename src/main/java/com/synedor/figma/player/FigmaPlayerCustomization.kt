package com.synedor.figma.player

import com.synedor.foundation.tokens.SolidColorToken

/**
 * Customizable visual properties for the Figma design system's Player component.
 *
 * @param theme           Color theme of the player.
 * @param avatarOpacity Opacity applied to the player's avatar.
 */
data class FigmaPlayerCustomization(
    val theme: Theme = Theme.Dark,
    val avatarOpacity: Float = 1.0f
) {
    /**
     * Only Custom carries data, a SolidColorToken. The other themes are fixed singletons, and Dark
     * is the default.
     */
    sealed class Theme {
        data object Dark : Theme()
        data object Light : Theme()
        data object Partner : Theme()
        data class Custom(val color: SolidColorToken) : Theme()
    }
}
