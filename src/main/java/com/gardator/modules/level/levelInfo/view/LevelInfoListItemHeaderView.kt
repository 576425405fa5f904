/*
 * Draws a list item header as one row: a small circular badge holding short text, then a title.
 * The private badge always looks the same, while the header lets callers pick the spacing and the
 * title's font and colour tokens. This means callers can change only the title side and the gap.
 */
package com.gardator.modules.level.levelInfo.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space24
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

@Composable
private fun Badge(
    modifier: Modifier = Modifier,
    text: String
) {
    // Clip comes before the background, so the fill is drawn inside the circle. Equal space24
    // width and height make the clip a circle rather than an ellipse.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .applySolidColor(solidColorsLocal.current.background.background1)
            .width(space24)
            .height(space24),
        contentAlignment = Alignment.Center
    ) {
        val tokens = fontsLocal.current
        // The text stays on one unwrapped line, and text wider than the fixed badge box is cut
        // with an ellipsis, so the badge never grows.
        Text(
            text = text,
            style = tokens.bodyLink.bodyLinkM.toTextStyle(solidColorsLocal.current.content.content1),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

@Composable
internal fun LevelInfoListItemHeader(
    modifier: Modifier = Modifier,
    badge: String,
    title: String,
    spacing: Dp,
    titleFontToken: FontToken,
    titleColorToken: SolidColorToken
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Badge(
            text = badge
        )

        Text(
            text = title,
            font = titleFontToken,
            color = titleColorToken
        )
    }
}
