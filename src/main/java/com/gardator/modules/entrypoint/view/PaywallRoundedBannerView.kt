/*
 * Shows the shared paywall banner with corners rounded by space12. Non-compact banners also get a
 * border1 outline of the same shape. The caller's modifier is kept first, and the clip and border
 * are chained after it.
 */
package com.gardator.modules.entrypoint.view

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.foundation.border

@Composable
internal fun paywallRoundedBanner(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    isDismissible: Boolean,
    isCompact: Boolean,
    isAnimated: Boolean,
) {
    val paywallBannerShape = RoundedCornerShape(space12)
    val paywallBannerColors = solidColorsLocal.current
    // paywallBanner applies its background after this modifier, so the clip also rounds the fill.
    // Compact banners pass a null border token instead of border1.
    paywallBanner(
        modifier = modifier.then(
            Modifier
                .clip(paywallBannerShape)
                .border(
                    token = if (isCompact) null else paywallBannerColors.border.border1,
                    shape = paywallBannerShape
                )
        ),
        title = title,
        description = description,
        isDismissible = isDismissible,
        isCompact = isCompact,
        isAnimated = isAnimated
    )
}
