/*
 * Renders a bordered, tappable card for one community property. With a value, the caller's
 * filledContent draws it. Without one, a list item shows the name, the optional subtitle and an
 * add icon. The border takes the theme's highlight colour while the item is selected. Taps are
 * handled on the outer modifier, and the card itself gets a null onClick, so tap handling lives
 * only in that modifier.
 */
package com.synedor.compose.components.community

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.synedor.compose.components.card
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createIconEnder
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.showListItem

@Composable
fun CommunityPropertyItemView(
    modifier: Modifier = Modifier,
    name: String,
    subtitle: String? = null,
    value: Any? = null,
    selected: Boolean = false,
    onClick: (() -> Unit)? = null,
    filledContent: @Composable (Any) -> Unit
) {
    val defaultColor = solidColorsLocal.current.border.border2.color
    val blankColor = solidColorsLocal.current.border.border2.color
    val selectedColor = solidColorsLocal.current.semantic.highlight.color
    // Border highlights the selection first, then marks an item without a value
    val color = if (selected) {
        selectedColor
    } else {
        if (value == null) blankColor else defaultColor
    }

    val borderModifier = modifier
        .clickable(enabled = !selected) {
            onClick?.invoke()
        }
        .defaultMinSize(minHeight = 64.dp)

    card(
        modifier = borderModifier,
        onClick = null,
        border = BorderStroke(1.dp, color),
        cornerRadius = space12
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            if (value != null) {
                // value is smart-cast to non-null in this branch, so filledContent never receives
                // null.
                filledContent(value)
            } else {
                Figma.ListItem.showListItem(
                    content = Figma.ListItem.Model.Content.createLabelDetailContent(name, subtitle),
                    ender = Figma.ListItem.Model.Ender.createIconEnder(
                        icon = GardatorIcon.navigationAdd24,
                        action = null
                    )
                )
            }
        }
    }
}
