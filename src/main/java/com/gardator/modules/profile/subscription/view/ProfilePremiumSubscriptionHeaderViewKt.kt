/*
 * Builds the header of a premium subscription screen from a collapsible view whose back button
 * closes the hosting activity. Below the view's header it stacks a rounded-top strip and then a
 * content slot. By default that slot is filled by PremiumSubscriptionHeaderContent, which is an
 * image beside two stacked lines of text. Colors and fonts come from the composition locals
 * solidColorsLocal and fontsLocal.
 */
package com.gardator.modules.profile.subscription.view

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.paywall.R
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.headerview.GardatorCollapsibleView
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space4
import com.synedor.foundation.tokens.withLetterSpacing
import com.synedor.utils.Context
import com.gardator.modules.profile.R as ProfileR

// The modifier parameter is accepted but the row is always built from a fresh Modifier.
@Composable
private fun PremiumSubscriptionHeaderContent(
    modifier: Modifier = Modifier,
) {
    // The start inset is the sum of two spacing tokens, so the image starts further in than the
    // gap between the image and the text column.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = space32 + space16,
            ),
    ) {
        // The image is forced to 64 by 64 dp whatever the drawable's own size is.
        Image(
            painter = painterResource(id = R.drawable.e),
            contentDescription = "Premium Gold Circle",
            modifier = Modifier
                .size(width = 64.dp, height = 64.dp)
        )

        // The column's start padding of space16 sets the gap between the image and the two text
        // lines.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(
                    start = space16,
                )
        ) {
            Text(
                text = stringResource(id = ProfileR.string.F),
                font = fontsLocal.current.header.headerM,
                color = solidColorsLocal.current.content.content1
            )

            // The second line uses the larger headerL font, with letter spacing taken from the raw
            // float value of space4. It uses the inverse content color instead of content1.
            Text(
                text = stringResource(id = ProfileR.string.G),
                font = fontsLocal.current.header.headerL.withLetterSpacing(
                    letterSpacing = space4.value
                ),
                color = solidColorsLocal.current
                    .content
                    .inverse,
            )
        }
    }
}

/**
 * Returns no value and only emits UI. The modifier is applied to the outer Box inside the
 * collapsible view's content, not to the collapsible view itself.
 */
@Composable
fun PremiumCollapsibleHeader(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {
        PremiumSubscriptionHeaderContent()
    }
) {
    // The safe cast leaves activity null when the context is not an Activity. The back button's
    // action then does nothing instead of throwing.
    val activity = LocalContext.current as? Activity
    // The header area gets a fixed height of 184 dp and an empty headerContent, so all custom
    // drawing goes through the content lambda below.
    GardatorCollapsibleView(
        placeholder = com.synedor.R.drawable.d4,
        title = Context.getString2(
            (ProfileR.string.I5)
        ),
        items = listOf(
            GardatorNavigationBarIconButton(
                icon = GardatorIcon.navigationArrowLeftBackground32,
                backgroundShape = ColoredBackgroundShape.circle(solidColorsLocal.current.background.background1),
                action = { activity?.finish() },
            )
        ),
        extraItems = listOf(
            GardatorNavigationBarIconButton(
                icon = null,
                action = {
                }
            )
        ),
        headerHeight = 184.dp,
        headerContent = {},
        content = {
            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                // The column fills the width and is pinned to the bottom center of the Box, so the
                // strip and the content sit at its lower edge.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                ) {
                    // The clip runs before the background, so the fill is drawn inside the 20 dp
                    // rounded top corners. Reversing these two steps would paint square corners.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(space32)
                            .clip(
                                shape = RoundedCornerShape(
                                    topStart = 20.dp,
                                    topEnd = 20.dp
                                )
                            )
                            .background(
                                color = solidColorsLocal.current.background.background1.color
                            )
                    )

                    // The slot is invoked after the strip, so the caller's content, or the default
                    // header content, appears directly beneath the rounded edge.
                    content.invoke()
                }
            }
        }
    )
}
