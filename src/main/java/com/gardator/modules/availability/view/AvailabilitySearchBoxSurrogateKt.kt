/*
 * Draws a rounded search bar with four parts: a search icon, one line of text, a filter icon that
 * a spinner replaces while loading, and a favourite heart. Each click callback is optional. When a
 * callback is null, no clickable modifier is attached, so that element simply does not respond to
 * taps. The filled icon variants mark an active filter or a favourite. The text shows the given
 * text when it contains non-blank characters and falls back to the hint otherwise, with a dimmer
 * colour for the hint.
 */
package com.gardator.modules.availability.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.foundation.applySolidColor

@Composable
internal fun SearchBox(
    hint: String,
    text: String? = null,
    loading: Boolean = false,
    favorite: Boolean = false,
    filterActive: Boolean = false,
    onFavoriteClick: (() -> Unit)? = null,
    onFilterClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // Recomputed only when `text` changes. Null, empty and whitespace-only text all count as
    // having no text.
    val hasText by remember(text) { mutableStateOf(!text.isNullOrBlank()) }
    // Keyed on both `hint` and `text`, so changing either one updates the label. For example, text
    // "Paris" shows "Paris", while text "  " shows the hint.
    val currentHint by remember(hint, text) { mutableStateOf(if (hasText) text ?: hint else hint) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(50))
            .applySolidColor(solidColorsLocal.current.background.background2)
            .padding(horizontal = space16)
            .then(
                onClick?.let {
                    // A tap on the row shows no ripple. The interaction source is remembered so it
                    // survives recomposition.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = it
                    )
                } ?: Modifier
            ),
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GardatorColoredIcon(icon = GardatorIcon.actionsSearch24)

        Text(
            text = currentHint,
            modifier = Modifier.weight(1f),
            font = fontsLocal.current.body.bodyM,
            color = if (hasText) solidColorsLocal.current.content.content1 else solidColorsLocal.current.content.content2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The spinner takes the filter icon's slot, so while loading the filter cannot be tapped.
        Box {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(space24),
                    color = solidColorsLocal.current.semantic.accent.color
                )
            } else {
                // Unlike the row, this click uses the default indication.
                GardatorColoredIcon(
                    icon = if (filterActive) GardatorIcon.interfaceNavigationFilled24 else GardatorIcon.interfaceNavigation24,
                    modifier = onFilterClick?.let { Modifier.clickable(onClick = it) }
                        ?: Modifier
                )
            }
        }
        // The heart stays visible and tappable even while loading.
        GardatorColoredIcon(
            icon = if (favorite) GardatorIcon.lifeHeartFilled24 else GardatorIcon.lifeHeart24,
            modifier = onFavoriteClick?.let { Modifier.clickable(onClick = it) }
                ?: Modifier
        )
    }
}
