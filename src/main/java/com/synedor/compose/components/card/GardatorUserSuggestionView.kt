/*
 * Draws a suggestion card for one user: an 88 dp picture area with a dismiss icon over its top end
 * corner, then the name, an optional badge image, an optional subtitle and an action button. The
 * card only lays out what it is given and holds no state of its own. Taps are routed to three
 * callbacks: onClick for the card body, onDismiss for the close icon and onAction for the button.
 * The onDismiss and onAction callbacks default to no-ops, so a caller may pass only the ones it
 * needs.
 */
package com.synedor.compose.components.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.components.card
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.components.user.GardatorUserPictureView
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8

@Composable
fun GardatorUserSuggestionView(
    modifier: Modifier,
    subtitle: String? = null,
    name: String,
    imageUrl: String?,
    isSelected: Boolean,
    buttonLabel: String,
    onDismiss: () -> Unit = { },
    onAction: () -> Unit = { },
    onClick: (() -> Unit)? = null,
) {
    // The card always gets a non-null lambda, which calls onClick only when the caller passed one,
    // so with a null onClick a tap on the body runs nothing.
    card(
        modifier = modifier,
        cornerRadius = space12,
        onClick = { onClick?.let { onClick() } }
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(space4),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The fixed 88 dp height sets the picture size no matter how wide the card is, and the
            // clip rounds only the top two corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(88.dp)
                    .clip(RoundedCornerShape(topStart = space8, topEnd = space8)),
                contentAlignment = Alignment.Center
            ) {
                // Box draws its children in order, so the picture comes first and the dismiss icon
                // added after it is painted on top.
                GardatorUserPictureView(name, imageUrl, modifier = Modifier.fillMaxSize())

                // Dismiss button in the top end corner of the picture
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .padding(top = space8, end = space8)
                        .align(Alignment.TopEnd)
                ) {
                    // The 0.8 alpha applies to the icon and its circular background together, and
                    // the clickable area covers only the icon.
                    GardatorColoredIcon(
                        icon = GardatorIcon.navigationClose16,
                        modifier = Modifier
                            .alpha(0.8f)
                            .clickable(onClick = { onDismiss() }),
                        shape = ColoredBackgroundShape.circle(solidColorsLocal.current.background.background1)
                    )
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(top = 0.dp, bottom = 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Spacing between the name and the badge comes from spacedBy, so it only appears
                // when the badge is shown.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(space4),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With weight 1f and fill = false, a long name can shrink to leave room for
                    // the badge and is cut with an ellipsis on one line, while a short name keeps
                    // its natural width instead of stretching the row.
                    Text(
                        text = name,
                        font = fontsLocal.current.header.headerM,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.weight(1f, fill = false)
                    )

                    // The badge image is added only when isSelected is true, and it is drawn at a
                    // fixed 16 dp.
                    if (isSelected) {
                        Image(painter = painterResource(R.drawable.ic_pro_badge),
                            contentDescription = "proBadge",
                            modifier = Modifier.size(16.dp),
                            contentScale = ContentScale.Crop
                        )
                    }
                }

                // With a null subtitle no Text is added, so no empty line or extra 4 dp gap takes
                // up space.
                subtitle?.let {
                    Text(
                        text = subtitle,
                        font = fontsLocal.current.detail.detailS,
                        color = solidColorsLocal.current.content.content2,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                // The weighted spacer takes any height left in the column, so the button sits at
                // the bottom when the card is taller than its content.
                Spacer(Modifier.weight(1f))
                GardatorButton(
                    text = buttonLabel,
                    style = ButtonStyle.EnergyPrimaryXS,
                    modifier = Modifier.padding(bottom = 0.dp),
                    onClick = { onAction() }
                )
            }
        }
    }
}
