/*
 * Draws one player slot of a match card: either an empty place that can be tapped, or a player's
 * round avatar with optional remove button and badge, followed by the name, an optional level line
 * and an optional payment block. One composable builds it all, choosing what to show from its
 * flags and nullable arguments. Taps are sent back through two optional callbacks, one for the
 * slot and one for the remove button. paymentOpacity dims both the avatar and the payment block
 * together.
 */
package com.synedor.compose.components.players

import com.synedor.compose.theme.gardator
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gardator.foundation.extension.wordWrapping
import com.synedor.R
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space12

/**
 * Nullable arguments and false flags simply leave out the matching piece of the layout. onTapped
 * gets canAddPartner back, so the caller can tell what kind of slot was tapped without tracking
 * that itself.
 */
@Composable
fun GardatorMatchCardPlayer(
    modifier: Modifier = Modifier,
    id: String,
    title: String,
    image: String? = null,
    levelProgress: Double? = null,
    levelDescription: String? = null,
    isEmptyPlace: Boolean = false,
    canAddPartner: Boolean = false,
    removable: Boolean = false,
    swapable: Boolean = false,
    selected: Boolean = false,
    highlighted: Boolean = false,
    paymentStatus: String? = null,
    paymentOpacity: Float = 1F,
    levelOutOfRange: Boolean = false,
    haloColor: Color? = null,
    haloWidth: Dp = 2.dp,
    badge: Int? = null,
    onRemoveTapped: (() -> Unit)? = null,
    onTapped: ((canAddPartner: Boolean) -> Unit)? = null
) {

    // IntrinsicSize.Max sizes the column to its widest child, so the name and level lines centre
    // under the avatar. The inner blocks declare their own _modifier, which hides this one inside
    // them.
    var _modifier = modifier.width(IntrinsicSize.Max)

    Column(
        modifier = _modifier,
        verticalArrangement = Arrangement.spacedBy(space8, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Stacks the avatar, the text block and the payment block 2.dp apart, each centred on the
        // same axis.
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // An empty place has no avatar, remove button or badge; only the drawable below is
            // shown.
            if (isEmptyPlace) {
                // canAddPartner picks between the two drawables, and the same flag is passed to
                // onTapped.
                var image = painterResource(
                    id = if (canAddPartner) R.drawable.ic_skeleton_48 else R.drawable.add
                )
                // 48.dp matches the size value passed to the avatar for a real player, so both
                // kinds of slot line up.
                var _modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                // clickable is added only when there is a callback, so a slot without onTapped
                // gets no click handling or ripple.
                if (onTapped != null) {
                    _modifier = _modifier.clickable { onTapped(canAddPartner) }
                }
                Image(
                    painter = image,
                    contentDescription = null,
                    modifier = _modifier
                )
            } else {
                // TopEnd places the remove button at the avatar's top-right corner by default.
                Box(contentAlignment = Alignment.TopEnd) {
                    // alpha is applied before clip, so paymentOpacity fades the whole clipped
                    // avatar.
                    var _modifier = Modifier
                        .alpha(paymentOpacity)
                        .clip(CircleShape)
                    if (onTapped != null) {
                        _modifier = _modifier.clickable { onTapped(canAddPartner) }
                    }
                    // The halo is turned on only by a non-null haloColor. For example, haloColor =
                    // Color.Red with the default haloWidth gives a red 2.dp halo, while null turns
                    // the halo off whatever haloWidth is.
                    GardatorPlayerPictureView(
                        _modifier,
                        GardatorPlayerPictureItem(
                            id = id,
                            name = title,
                            image = image,
                            isHighlighted = haloColor != null,
                            highlightColor = haloColor
                        ),
                        haloWidth,
                        48
                    )

                    // The offset of 6.dp right and 6.dp up makes the icon hang over the avatar's
                    // corner. With onRemoveTapped null the tap still lands on the icon but does
                    // nothing.
                    if (removable) {
                        Image(
                            painter = painterResource(id = R.drawable.close_avatar_normal_assets),
                            contentDescription = null,
                            modifier = Modifier
                                .offset(x = 6.dp, y = (-6).dp)
                                .clickable { onRemoveTapped?.invoke() }
                        )
                    }

                    // badge is a drawable resource id. align(BottomEnd) moves it from the Box's
                    // default TopEnd to the lower-right corner.
                    if (badge != null) {
                        Image(
                            painter = painterResource(id = badge),
                            contentDescription = "user_badge",
                            modifier = Modifier
                                .size(space16)
                                .align(Alignment.BottomEnd)
                        )
                    }
                }
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Empty places show title unchanged, and only real players' names go through
                // wordWrapping(10). Either way the Text below keeps maxLines = 1, so anything past
                // the first line is cut off.
                val _title: String = if (isEmptyPlace) title else title.wordWrapping(10)

                Text(
                    text = _title,
                    maxLines = 1,
                    style = TextStyle.gardator.detailS
                )

                // The warning icon sits inside this row, so levelOutOfRange has no visible effect
                // when levelDescription is null.
                if (levelDescription != null) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = levelDescription.toString(),
                            style = TextStyle.gardator.detailS70
                        )

                        if (levelOutOfRange) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_warning_circle16),
                                contentDescription = null,
                                modifier = Modifier.size(space12)
                            )
                        }
                    }
                }
            }

            // Both null and empty paymentStatus hide the block, including the coins icon.
            if (!paymentStatus.isNullOrEmpty()) {
                Column (
                    modifier = Modifier.alpha(paymentOpacity),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = paymentStatus,
                        style = TextStyle.gardator.detailS
                    )

                    Image(
                        painter = painterResource(id = R.drawable.ico_coins_assets),
                        contentDescription = null,
                        modifier = Modifier.size(space24),
                    )
                }
            }
        }
    }
}

/**
 * Shows a removable player with a level of 1.3 and the out-of-range warning. Both callbacks are
 * null, so taps in the preview do nothing.
 */
@Preview
@Composable
fun GardatorMatchCardPlayerPreview() {
    GardatorMatchCardPlayer(
        modifier = Modifier,
        id = "",
        title = "Alex",
        image = null,
        levelProgress = null,
        levelDescription = "1.3",
        isEmptyPlace = false,
        removable = true,
        swapable = false,
        selected = false,
        highlighted = false,
        paymentStatus = null,
        paymentOpacity = 1F,
        levelOutOfRange = true,
        haloColor = null,
        badge = null,
        onRemoveTapped = null,
        onTapped = null
    )
}
