/*
 * Renders a full-width rounded card with an image and title on one line and a smaller description
 * below it, all colored from the theme tokens read through solidColorsLocal. When a click handler
 * is given, a weighted spacer and a right chevron are added to the outer Row so the card looks
 * tappable. The handler runs through the clickable modifier on the container.
 */
package com.synedor.compose.components.alerts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.foundation.toTextStyle

@Composable
fun GardatorPremiumBannerView(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    onClick: (() -> Unit)? = null
) {
    // Reading the composition local here makes the banner follow whatever token set the
    // surrounding theme provides, and content1 colors both texts and the chevron.
    val tokens = solidColorsLocal.current
    val containerColor = tokens.background.background1.color

    // The caller's modifier comes first, so its constraints wrap everything here. The background
    // is drawn before padding, so the rounded fill covers the padded area. Clickable comes after
    // padding, so its touch and ripple bounds are the inner content area rather than the 16dp
    // margin.
    val innerModifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(containerColor, RoundedCornerShape(10.dp))
        .padding(space16)
        .clickable { onClick?.invoke() }

    Box(modifier = innerModifier) {
        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row {
                    // The image has a null contentDescription, so accessibility services read only
                    // the title text.
                    Image(
                        painter = painterResource(R.drawable.T3),
                        contentDescription = null,
                        modifier = Modifier.size(space24)
                    )
                    Spacer(modifier = Modifier.width(space8))
                    Text(
                        text = title,
                        style = fontsLocal.current.header.headerL.toTextStyle(tokens.content.content1)
                    )
                }
                // This vertical gap separates the image and title line from the description.
                Spacer(modifier = Modifier.height(space8))
                Text(
                    text = description,
                    style = fontsLocal.current.body.bodyS.toTextStyle(tokens.content.content1)
                )
            }

            // The chevron appears only when a handler is supplied, so its presence matches whether
            // a tap does anything.
            if (onClick != null) {
                // Pushes the chevron to the end of the row
                Spacer(modifier = Modifier.weight(1f))
                // CenterVertically aligns the chevron against the column's full height, which
                // includes both the title and the description.
                GardatorColoredIcon(
                    icon = GardatorIcon.navigationChevronRight24,
                    modifier = Modifier
                        .size(space24)
                        .align(Alignment.CenterVertically),
                    color = tokens.content.content1
                )
            }
        }
    }
}
