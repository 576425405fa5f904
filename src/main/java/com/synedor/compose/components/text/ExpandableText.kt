package com.synedor.compose.components.text

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.synedor.R
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space4
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.Context

/**
 * Composable built on [Text] which provides an expandable text.
 *
 * @param modifier: The [ExpandableText] layout modifier.
 * @param text: The text to be shown in the [Text] composable.
 * @param maxLines: Value of `maxLines` when the [ExpandableText] composable is collapsed.
 * @param fontToken: The [FontToken] which provide text style to the [Text] composable.
 * @param color: The [SolidColorToken] which provide color to the [Text] composable.
 * @param showMoreFontToken: The [FontToken] used to provide text style to the 'Show more' [Text]
 * composable.
 * @param showMoreColor: The [SolidColorToken] used to provide color to the 'Show more'
 * composable.
 */
@Composable
fun ExpandableText(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = 0,
    fontToken: FontToken = fontsLocal.current.body.bodyM,
    color: SolidColorToken = solidColorsLocal.current.content.content1,
    showMoreFontToken: FontToken = fontsLocal.current.bodyLink.bodyLinkM,
    showMoreColor: SolidColorToken = solidColorsLocal.current.semantic.highlight,
) {
    // Keyed on text, so new text starts collapsed and keeps the toggle hidden until its own layout
    // has been measured.
    var isExpanded by remember(text) {
        mutableStateOf(false)
    }
    // Set only from the body's layout callback. It stays false for blank text, because that text
    // is never laid out.
    var showShowMoreText by remember(text) {
        mutableStateOf(false)
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Blank text skips the body, but the toggle below still takes up its space.
        if (text.isNotBlank()) {
            // While expanded, maxLines is unlimited and nothing overflows, so isExpanded keeps the
            // "show less" toggle visible. While collapsed, the toggle shows only if the text
            // exceeds maxLines.
            Text(
                modifier = Modifier
                    .animateContentSize(),
                text = text,
                font = fontToken,
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (isExpanded) Int.MAX_VALUE else maxLines.coerceAtLeast(1),
                onTextLayout = {
                    showShowMoreText = isExpanded || it.hasVisualOverflow
                }
            )
        }
        // Hidden with alpha 0 rather than removed, so its space stays reserved and the layout does
        // not jump. Clicks are disabled while it is hidden.
        Text(
            modifier = Modifier
                .padding(top = space4)
                .alpha(if (showShowMoreText) 1.0f else 0f)
                .clickable(enabled = showShowMoreText) {
                    // Changing maxLines re-runs layout and the callback, and animateContentSize
                    // animates the height change.
                    isExpanded = !isExpanded
                },
            text = Context.getString2(
                if (isExpanded) R.string.show_less
                else R.string.show_more
            ),
            font = showMoreFontToken,
            color = showMoreColor
        )
    }
}
