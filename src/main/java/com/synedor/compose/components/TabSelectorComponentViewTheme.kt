/*
 * Holds the colour and font tokens that TabSelectorComponentView uses for its marker and tab
 * labels. fromAppTheme builds the default set from the app's composition locals, so it can only be
 * called inside composition.
 */
package com.synedor.compose.components

import androidx.compose.runtime.Composable
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Theme for the TabSelectorComponentView
 */
data class TabSelectorComponentViewTheme(
    val markerColor: SolidColorToken,
    val fontTokenSelected: FontToken,
    val fontTokenUnselected: FontToken,
    val selectedFontColor: SolidColorToken,
    val unselectedFontColor: SolidColorToken,
    val showSeparator: Boolean = true
) {
    companion object {
        @Composable
        fun fromAppTheme(): TabSelectorComponentViewTheme {
            // The arguments are positional. The marker and the selected text share content1, while
            // unselected text uses content2.
            return TabSelectorComponentViewTheme(
                solidColorsLocal.current.content.content1,
                fontsLocal.current.header.headerM,
                fontsLocal.current.body.bodyM,
                solidColorsLocal.current.content.content1,
                solidColorsLocal.current.content.content2
            )
        }
    }
}
