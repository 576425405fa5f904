/*
 * Draws a group as a card of fixed height, passing the click handler straight to the card. The
 * card holds a picture cropped to fill the width with only its top corners rounded, then a padded
 * column with the group's name and member count. The card height sets both the outer size and the
 * picture size, so the text area always keeps the same 74dp share. Width is either a fixed value
 * or the full width the parent gives.
 */
package com.gardator.common_utils.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.R
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space8

@Composable
fun GroupCard(
    group: GroupCardItem,
    modifier: Modifier = Modifier,
    fixedCardWidth: Dp? = 152.dp,
    cardHeight: Dp = 162.dp,
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier comes first, so its own settings sit ahead of the width chosen here. A
    // null width makes the card stretch to the parent instead of using the 152dp default.
    val cardModifier = if (fixedCardWidth != null) {
        modifier.width(fixedCardWidth)
    } else {
        modifier.fillMaxWidth()
    }
    card(
        onClick = onClick,
        modifier = cardModifier.height(cardHeight)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Picture height is the card height less 74dp, so the default 162dp gives 88dp of
            // picture.
            GardatorImage(
                url = group.picture,
                placeholder = com.synedor.R.drawable.group_placeholder,
                scale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(cardHeight - 74.dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = space8,
                            topEnd = space8,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp,
                        )
                    )
            )

            // fillMaxSize takes whatever space is left under the picture.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = space12, vertical = space8),
                verticalArrangement = Arrangement.spacedBy(space12),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = group.name,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    font = fontsLocal.current.header.headerXS,
                )
                // Formats the members count into the resource string, which is clipped rather than
                // ellipsized when too long.
                Text(
                    stringResource(
                        R.string.group_card_members_count,
                        group.membersCount
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Clip,
                    color = solidColorsLocal.current.content.content2,
                    font = fontsLocal.current.body.bodyS,
                )
            }
        }
    }
}
