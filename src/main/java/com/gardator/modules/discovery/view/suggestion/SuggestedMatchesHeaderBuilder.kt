/*
 * Adds one header item to a LazyListScope. The header shows the fixed text "Suggestions for you"
 * with medium padding on all four sides. Its style is the theme's bodyM font in the content1
 * color, both read from composition locals.
 */
package com.gardator.modules.discovery.view.suggestion

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.medium
import com.synedor.foundation.toTextStyle

internal object SuggestedMatchesHeaderBuilder : Function1<LazyListScope, Unit> {
    override fun invoke(horizontalList: LazyListScope) {
        // No key is given, so the lazy list places this header by its position among the list's
        // items.
        horizontalList.item {
            // The font and color locals are read inside the item body, so a theme change restyles
            // the header when the item recomposes.
            Text(
                modifier = Modifier.padding(
                    start = medium,
                    top = medium,
                    end = medium,
                    bottom = medium
                ),
                text = "Suggestions for you",
                style = fontsLocal.current.body.bodyM.toTextStyle(
                    color = solidColorsLocal.current.content.content1
                )
            )
        }
    }
}
