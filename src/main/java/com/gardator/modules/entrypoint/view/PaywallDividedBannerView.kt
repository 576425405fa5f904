/*
 * Frames the shared paywall banner between two horizontal dividers in the border1 color, stacked
 * top to bottom in a column. All flags pass through unchanged. Unlike in paywallBanner, these
 * parameters have no defaults, so each caller must set every one of them.
 */
package com.gardator.modules.entrypoint.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.synedor.compose.theme.solidColorsLocal

@Composable
internal fun paywallDividedBanner(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    isDismissible: Boolean,
    isCompact: Boolean,
    isAnimated: Boolean,
) {
    val paywallBannerColors = solidColorsLocal.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            color = paywallBannerColors.border.border1.color
        )
        // The caller's modifier is applied to the surrounding column, so the banner itself gets
        // the default Modifier and fills the column's width.
        paywallBanner(
            title = title,
            description = description,
            isDismissible = isDismissible,
            isCompact = isCompact,
            isAnimated = isAnimated,
        )
        Divider(
            color = paywallBannerColors.border.border1.color
        )
    }
}
