/*
 * Lays out a tappable location card as one row: a 72 dp rounded thumbnail, a flexible column with
 * the title, the address and a link button, and a 40 dp directions icon. The card and the link
 * button both run mainAction, while the directions icon runs directionsAction. When
 * directionsAction is null, the icon is still shown and clickable, but a tap does nothing. The
 * text colours and fonts come from the theme locals read inside the text column.
 */
package com.synedor.compose.components.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.button.linkButton
import com.synedor.compose.components.card
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

@Composable
fun GardatorLocationCard(
        modifier: Modifier = Modifier,
        title: String,
        address: String,
        imageUrl: String? = null,
        mainActionLabel: String,
        mainAction: () -> Unit,
        directionsAction: (() -> Unit)? = null
) {
    // The whole card receives mainAction as its click handler; the link button below calls the
    // same action.
    card(
            modifier = modifier,
            onClick = mainAction,
    ) {
        Row(
                modifier = Modifier.padding(space16),
                horizontalArrangement = Arrangement.spacedBy(space16),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // Column 1 - Image
            Box {
                // The remote image is loaded only when a URL is given, with the bundled drawable
                // as its placeholder. Otherwise that same drawable is drawn directly, so the slot
                // has the same size, clip and drawable in both cases.
                if (imageUrl != null) {
                    GardatorImage(
                            url = imageUrl,
                            modifier = Modifier.size(72.dp).clip(RoundedCornerShape(4.dp)),
                            placeholder = R.drawable.m6,
                            scale = ContentScale.Crop
                    )
                } else {
                    Image(
                            modifier = Modifier.size(72.dp).clip(RoundedCornerShape(4.dp)),
                            painter = painterResource(R.drawable.m6),
                            contentDescription = "",
                            contentScale = ContentScale.Crop
                    )
                }
            }

            // Column 2 - Title/Address/Action Link
            Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
            ) {
                // The column's weight(1f) gives it whatever width the image and icon leave, and
                // that width bounds the single-line texts below.
                val colors: SolidColorToken.Tokens = solidColorsLocal.current
                val fonts: FontToken.Tokens = fontsLocal.current

                // The title is limited to one line with the default overflow, so a long title is
                // cut off without an ellipsis.
                Text(
                        text = title,
                        maxLines = 1,
                        style = fonts.bodyLink.bodyLinkM.toTextStyle(color = colors.content.content1)
                )

                // The address, by contrast, ends with an ellipsis when it does not fit on one
                // line.
                Text(
                        text = address,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = fonts.detail.detailS.toTextStyle(color = colors.content.content2)
                )

                // Runs the same mainAction as the card, giving that action a visible label.
                linkButton(iconRes = R.drawable.j3, text = mainActionLabel, onClick = { mainAction() })
            }

            // Column 3 - Directions Button
            Image(
                    modifier =
                            Modifier.clickable { directionsAction?.invoke() }
                                    .size(40.dp),
                    painter = painterResource(R.drawable.j5),
                    contentDescription = "directions",
                    contentScale = ContentScale.FillWidth
            )
        }
    }
}
