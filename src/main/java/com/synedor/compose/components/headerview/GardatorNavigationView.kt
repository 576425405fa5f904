/*
 * Draws a one-line header bar with leading icon buttons, a centered single-line title and trailing
 * icon buttons, all in one Row, with an optional divider underneath. The caller's modifier is
 * applied twice: once to a transparent 48-high layer behind the Row and once to the divider. It is
 * not applied to the Row itself. The title stays centered because a spacer on the leading side is
 * sized from the trailing button count, so both sides take comparable width. Each button draws an
 * icon only when it has one, and runs its action only when that action is non-null.
 */
package com.synedor.compose.components.headerview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.touchTarget44
import com.synedor.compose.theme.touchTarget48

/**
 * Renders the Gardator navigation view component.
 * @param modifier The [Modifier] to be applied to the navigation view.
 * @param title The title of the navigation view.
 * @param titleModifier The [Modifier] to be applied to the title.
 * @param leadingItems The list of leading navigation bar icon buttons.
 * @param trailingItems The list of trailing navigation bar icon buttons.
 * @param showDivider A flag indicating whether to show the divider at the bottom.
 */
@Composable
fun NavigationView(
    modifier: Modifier = Modifier,
    title: String? = null,
    titleModifier: Modifier = Modifier,
    leadingItems: List<GardatorNavigationBarIconButton> = emptyList(),
    trailingItems: List<GardatorNavigationBarIconButton> = emptyList(),
    showDivider: Boolean = true
) {
    // The outer Box overlays its children, so the first Box is drawn beneath the Column and does
    // not push it down.
    Box {
        // The size is set first and the caller's modifier after it, so a caller background or
        // shape fills exactly the full-width, touchTarget48-high area behind the bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(touchTarget48)
                .then(modifier)
                .background(Color.Transparent)
        )
        // Holds the button row and the optional divider below it. It gets none of the caller's
        // modifier, so caller padding does not shift the buttons or the title.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // spacedBy(space8) puts a space8 gap between the leading group, the title and the
            // trailing group, and the horizontal space16 padding insets both ends.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(touchTarget48)
                    .padding(horizontal = space16),
                horizontalArrangement = Arrangement.spacedBy(space8),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // A Box sizes to its largest child, so this slot is as wide as the wider of the
                // leading icons and the spacer. Its children are all placed at CenterStart, drawn
                // over one another.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Leading Buttons
                    leadingItems.forEach { button ->
                        button.icon?.let {
                            // The clickable area is the whole touchTarget48 square, and
                            // wrapContentSize then lets the icon keep its own size, aligned to the
                            // start. The remember call inside forEach is tied to the item's
                            // position in the list.
                            GardatorColoredIcon(
                                icon = button.icon,
                                contentDescription = "leading icon",
                                // Custom shape for the background
                                shape = button.backgroundShape,
                                modifier = Modifier.size(touchTarget48).clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = {
                                        button.action?.invoke()
                                    }
                                ).wrapContentSize(Alignment.CenterStart)
                            )
                        }
                    }

                    // Carries only the spacer, so with no trailing items this Row is empty and the
                    // leading slot is only as wide as its icons.
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        // For n trailing items the width is n times touchTarget44 plus n−1 space8
                        // gaps. With three items that is 3 × touchTarget44 + 2 × space8. The
                        // isNotEmpty check keeps the gap count from going negative on an empty
                        // list.
                        if (trailingItems.isNotEmpty()) {
                            // Reserves as much width as the trailing buttons take
                            Spacer(
                                modifier = Modifier.width(
                                    (touchTarget44 * trailingItems.size) +
                                            (space8 * (trailingItems.size -1))
                                )
                            )
                        }
                    }
                }

                // Title
                Text(
                    modifier = Modifier
                        .weight(weight = 1f)
                        .then(titleModifier),
                    text = title ?: "",
                    font = fontsLocal.current.header.headerS,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )


                // This group is unweighted, so it is measured before the weighted title, which
                // takes only the width left over. The trailing buttons therefore keep their full
                // width, and a long title is ellipsized instead.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // Trailing Buttons
                    Row(
                        modifier = Modifier.height(touchTarget48),
                        horizontalArrangement = Arrangement.spacedBy(space8),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each button gets a fixed 48.dp-wide clickable cell. The cell is there
                        // even when the button has no icon, so an icon-less entry still takes
                        // space and still runs its action on tap.
                        trailingItems.forEach { button ->
                            Box(
                                modifier = Modifier
                                    .width(48.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = {
                                            button.action?.invoke()
                                        }
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                // The icon has its own clickable with the same action. A tap is
                                // taken by the innermost clickable under it, so one tap runs the
                                // action once.
                                button.icon?.let { icon ->

                                    GardatorColoredIcon(
                                        icon = icon,
                                        contentDescription = "trailing icon",
                                        // Custom shape for the background
                                        shape = button.backgroundShape,
                                        modifier = Modifier.size(touchTarget48).clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            onClick = {
                                                button.action?.invoke()
                                            }
                                        ).wrapContentSize()
                                    )

                                }

                            }
                        }
                    }
                }
            }

            // The divider is on by default. Passing false leaves only the button row in the
            // Column.
            if (showDivider) {
                // The caller's modifier is chained here as well, after the 1.dp height and before
                // the fixed colour. It therefore affects the divider the same way it affects the
                // background layer.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .then(modifier)
                        .background(color = Color(0xFFE7E9EB))
                )
            }

        }
    }
}
