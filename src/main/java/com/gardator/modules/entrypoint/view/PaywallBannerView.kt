/*
 * Draws a full-width paywall promotion banner over a colored background box. The banner holds a
 * row with a premium logo, a one-line title, a description and an optional trailing chevron. When
 * the banner is dismissible, a tinted image sits behind that row. The image height follows the
 * row's measured height through shared state that onSizeChanged updates. The isCompact flag
 * switches the background, the tint and the text colors between the inverse palette and the
 * regular ones.
 */
package com.gardator.modules.entrypoint.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.synedor.R
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.extensions.pxToDp
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.toTextStyle

@Composable
internal fun paywallBanner(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    isDismissible: Boolean = false,
    isCompact: Boolean = false,
    isAnimated: Boolean = true,
) {
    // Background tokens are read once here and reused for both the box fill and the image tint
    // below.
    val paywallBannerColors = solidColorsLocal.current.background
    // Box children are stacked in composition order, so the image composed first is drawn beneath
    // the content row, and both are centered.
    Box(
        modifier = modifier
            .applySolidColor(
                token = when (isCompact) {
                    true -> paywallBannerColors.inverse
                    false -> paywallBannerColors.background1
                }
            )
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {

        // Follows the measured height of the content row so the background image covers it
        var imageHeight by remember { mutableStateOf(80.dp) }

        // Only dismissible banners get the background image; otherwise imageHeight is still
        // updated but nothing in this function reads it.
        if (isDismissible) {
            // Until the row has been measured, the image uses the initial 80.dp height, and the
            // first size report replaces it.
            Image(
                painter = painterResource(
                    id = R.drawable.court_premium_icon
                ),
                contentDescription = "court premium icon",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(imageHeight)
                    .padding(horizontal = space32),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(
                    color = when (isCompact) {
                        // Compact banners tint the image with background2 at 20% alpha, while
                        // regular ones use background3 at full opacity.
                        true -> paywallBannerColors.background2.color.copy(alpha = 0.2f)
                        false -> paywallBannerColors.background3.color
                    }
                )
            )
        }

        // Padding comes before onSizeChanged in the chain, so the reported size is the content
        // inside the padding, not the padded row.
        Row(
            modifier = Modifier
                .padding(space16)
                .fillMaxWidth()
                .onSizeChanged {
                    // Adds the top and bottom space16 back so the image spans the whole padded
                    // row. For example, a content height that converts to 40 gives 40.dp plus two
                    // space16. Writing this state recomposes the image with the new height.
                    imageHeight = it.height.toFloat().pxToDp().dp + space16 + space16
                },
            horizontalArrangement = Arrangement.spacedBy(space8),
            verticalAlignment = Alignment.CenterVertically
        ) {

            val fontToken = fontsLocal.current
            val textColors = solidColorsLocal.current.content

            // weight(1f) gives the text column all the width left after the chevron, which keeps
            // the chevron at the trailing edge and lets the description wrap.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(space4),
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    horizontalArrangement = Arrangement.spacedBy(space8),
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // The logo has a fixed 22.dp size and sits beside the title, separated by
                    // space8.
                    Image(
                        painter = painterResource(
                            id = R.drawable.logo_premium
                        ),
                        contentDescription = "logo premium",
                        modifier = Modifier.size(size = 22.dp),
                    )

                    // The title is cut to a single line, while the description below has no line
                    // limit.
                    Text(
                        text = title,
                        maxLines = 1,
                        style = fontToken.header.headerS
                            .toTextStyle(
                                color = when (isCompact) {
                                    // Compact mode uses inverse content colors for the title, the
                                    // description and the chevron so they contrast with the
                                    // inverse background.
                                    true -> textColors.inverse
                                    false -> textColors.content1
                                }
                            )
                    )
                }

                Text(
                    text = description,
                    style = fontToken.body.bodyM
                        .toTextStyle(
                            color = when (isCompact) {
                                true -> textColors.inverse
                                false -> textColors.content2
                            }
                        )
                )
            }

            // isAnimated only decides whether the trailing chevron is shown; nothing in this
            // function animates it.
            if (isAnimated) {
                GardatorColoredIcon(
                    icon = GardatorIcon.navigationChevronRight24,
                    modifier = Modifier.size(size = 24.dp),
                    color = when (isCompact) {
                        true -> textColors.inverse
                        false -> textColors.content1
                    }
                )
            }
        }
    }
}
