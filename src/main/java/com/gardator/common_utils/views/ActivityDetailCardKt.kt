/*
 * Renders one activity's details as a card built from an ActivityDetailCardItem.
 * ActivityDetailCardView wraps ActivityDetailContent in a full-width card and passes the optional
 * click handler through unchanged. The content has an optional top row with price and status.
 * Below it, a main row holds a left column (name, date, link, court, access code) and a right
 * column with the duration, separated by a vertical divider. Each nullable field of the item is
 * drawn only when set, and the link button appears only when a click handler is given.
 */
package com.gardator.common_utils.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.gardator.common_utils.R
import com.synedor.R as UiR
import com.synedor.compose.components.button.linkButton
import com.synedor.compose.components.card
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.stroke1
import com.synedor.foundation.toTextStyle
import com.synedor.utils.getFormattedString

/**
 * Sample item that sets every nullable field except name, which takes whatever default the item
 * class declares. The price pair holds a string resource id first and the value formatted into it
 * second.
 */
private val previewItem =
    ActivityDetailCardItem(
        price = R.string.price_format to "25€",
        date = "11 de febrero | 13:00",
        duration = "90 min",
        status =
            ActivityDetailCardItem.LessonStatus(
                name = "Booked",
                image = UiR.drawable.ic_booked,
            ),
        court =
            ActivityDetailCardItem.CourtSpecs(
                name = "Rod Laver",
                specs = "Indoor | Crystal | Singles",
            ),
        accessCode = "Access Code: 123456",
    )

/**
 * Lays out the card's inner content without the card container. It can be reused inside another
 * surface, and the same item and handler then give the same layout.
 */
@Composable
fun ActivityDetailContent(
    item: ActivityDetailCardItem,
    onClick: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier.padding(space16),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.Start,
    ) {
        // The row is emitted only when there is something to show in it. If it were emitted empty,
        // the parent Column's spacedBy(space16) would still add a gap above the main row.
        if (item.price != null || item.status != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(space4),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                item.price?.let {
                    Image(
                        painter = painterResource(id = UiR.drawable.ic_price),
                        contentDescription = "price icon",
                        contentScale = ContentScale.Fit,
                    )

                    // Builds the label from the price pair: the first value is the format
                    // resource, the second is the argument. For example, price_format with "25€"
                    // is the preview's case.
                    Text(
                        text = getFormattedString(it.first, it.second),
                        style =
                            fontsLocal.current.detail.detailS.toTextStyle(
                                solidColorsLocal.current.content.content1,
                            ),
                    )
                }

                // The weighted spacer pushes the status to the trailing edge. The status stays
                // right-aligned even when price is null.
                Spacer(modifier = Modifier.weight(1f))

                item.status?.let {
                    Text(
                        text = it.name,
                        style =
                            fontsLocal.current.detail.detailS.toTextStyle(
                                solidColorsLocal.current.content.content1,
                            ),
                    )

                    Image(
                        painter = painterResource(id = it.image),
                        contentDescription = "status icon",
                        modifier = Modifier.size(space16),
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }

        // The main row gives all spare width to the left block, so the duration column on the
        // right keeps only the width of its content.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // IntrinsicSize.Min sets this row's height to its children's minimum intrinsic height.
            // Without it, the divider's fillMaxHeight would have no bounded height to match the
            // text column.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min).weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) lets the text column take the width left over after the divider. Long
                // text then wraps or is clipped instead of shifting the divider.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(space8),
                    horizontalAlignment = Alignment.Start,
                ) {
                    item.name?.let {
                        Text(
                            text = it,
                            style =
                                fontsLocal.current.bodyLink.bodyLinkM.toTextStyle(
                                    solidColorsLocal.current.content.content1,
                                ),
                        )
                    }

                    // The date is always shown and is uppercased before display. For example, "11
                    // de febrero | 13:00" becomes "11 DE FEBRERO | 13:00".
                    Text(
                        text = item.date.uppercase(),
                        style =
                            fontsLocal.current.header.headerS.toTextStyle(
                                solidColorsLocal.current.content.content1,
                            ),
                    )

                    // The link text is resolved and the button is composed only when a handler
                    // exists. With a null onClick, the column goes straight from the date to the
                    // court block.
                    onClick?.let {
                        val linkText = stringResource(R.string.activity_detail_link)
                        linkButton(
                            text = linkText,
                            onClick = { it() },
                        )
                    }

                    Column(
                        verticalArrangement = Arrangement.spacedBy(space4),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Court name and specs appear together or not at all. Each is capped at
                        // one line, so a long value cannot make the left column taller.
                        item.court?.let {
                            Text(
                                text = it.name,
                                style =
                                    fontsLocal.current.body.bodyM.toTextStyle(
                                        solidColorsLocal.current.content.content1,
                                    ),
                                maxLines = 1,
                            )

                            Text(
                                text = it.specs,
                                style =
                                    fontsLocal.current.body.bodyM.toTextStyle(
                                        solidColorsLocal.current.content.content2,
                                    ),
                                maxLines = 1,
                            )
                        }

                        // The access code is shown as given, with no prefix added; the preview
                        // includes its own "Access Code:" label. It is limited to one line.
                        item.accessCode?.let {
                            Text(
                                text = it,
                                style =
                                    fontsLocal.current.body.bodyM.toTextStyle(
                                        solidColorsLocal.current.content.content2,
                                    ),
                                maxLines = 1,
                            )
                        }
                    }
                }

                // The divider is vertical: its width equals the stroke thickness, and
                // fillMaxHeight relies on the intrinsic height set on the enclosing row.
                Divider(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .width(stroke1),
                    color = solidColorsLocal.current.border.border1.color,
                    thickness = stroke1,
                )
            }

            // The start padding keeps the duration block space16 away from the divider. The block
            // is centred vertically against the row's height.
            Column(
                modifier = Modifier.padding(start = space16),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = UiR.drawable.ic_duration),
                    contentDescription = "duration",
                    contentScale = ContentScale.Fit,
                )

                Spacer(modifier = Modifier.height(space8))

                // The duration is always displayed; unlike price, status, court and access code,
                // it is not nullable in this layout.
                Text(
                    text = item.duration,
                    style =
                        fontsLocal.current.body.bodyM.toTextStyle(
                            solidColorsLocal.current.content.content1,
                        ),
                )
            }
        }
    }
}

/**
 * Adds fillMaxWidth to whatever modifier the caller supplies, so the card always spans the
 * available width. The item and handler are forwarded unchanged to ActivityDetailContent.
 */
@Composable
fun ActivityDetailCardView(
    modifier: Modifier = Modifier,
    item: ActivityDetailCardItem,
    onClick: (() -> Unit)? = null,
) {
    card(
        modifier = modifier.fillMaxWidth(),
        content = {
            ActivityDetailContent(
                item = item,
                onClick = onClick,
            )
        },
    )
}
