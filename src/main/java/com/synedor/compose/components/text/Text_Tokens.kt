/*
 * Wraps the Material Text so callers pass a FontToken and an optional SolidColorToken instead of a
 * TextStyle. The two tokens are turned into one TextStyle, and the remaining layout arguments are
 * passed through unchanged.
 */
package com.synedor.compose.components.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

import com.synedor.compose.theme.solidColorsLocal
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Customized version of [Text] with extra passed [font] and [color] parameters.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    font: FontToken,
    color: SolidColorToken? = null,
    decoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // A null color falls back to the theme's content1 token, read from solidColorsLocal during
    // composition.
    val color = color ?: solidColorsLocal.current.content.content1
    // The color travels inside the style because the inner call passes no separate color argument.
    val style = font.toTextStyle(color)
    // This resolves to the Material Text, because the call passes style and no font.
    Text(
        text = text,
        modifier = modifier,
        textDecoration = decoration,
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style,
    )
}
