package com.synedor.compose.components.html

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Creates a Compose Text() that displays HTML content stored in [html]. It styles the text
 * automatically based on the HTML tag applied to each section of text.
 *
 * @param html The HTML to be displayed.
 * @param modifier The [Modifier] to be applied to the ClickableText().
 * @param font The base [FontToken] to try to use as a base font.
 * @param color The base [SolidColorToken] used for the text.
 * @param onClick Listens for clicking the text outside of strings with an <a> tag.
 * @param onLinkClick Listens for clicking strings with an <a> tag.
 * */
@Composable
public fun HtmlText(
    html: String,
    modifier: Modifier = Modifier,
    font: FontToken = fontsLocal.current.body.bodyM,
    color: SolidColorToken = solidColorsLocal.current.content.content1,
    onClick: (() -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null
) {
    val colorTokens = solidColorsLocal.current
    val fontTokens = fontsLocal.current
    // The spannable is parsed again only when the text, the base tokens or the theme tokens
    // change.
    val spanContext = remember(html, font, color, fontTokens, colorTokens) {
        SpanContext(html, font, color, colorTokens, fontTokens)
    }

    val annotatedString = spanContext.toAnnotatedString()

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = font.toTextStyle(color)
    ) { position ->
        handleClick(
            content = annotatedString,
            onClick = onClick,
            onLinkClick = onLinkClick,
            position = position
        )
    }
}

private fun handleClick(
    content: AnnotatedString,
    onClick: (() -> Unit)?,
    onLinkClick: ((String) -> Unit)?,
    position: Int
) {
    // A collapsed range at the tapped offset returns link annotations that cover that character.
    // The tag must match the one LinkSpanner writes.
    val annotation = content.getStringAnnotations(
        start = position,
        end = position,
        tag = "SpanContext##URL##"
    ).firstOrNull()

    when {
        annotation != null -> {
            // Strips a backslash-quote pair only when it is present at both ends, e.g. \"a\"
            // becomes a.
            val link = annotation.item.removeSurrounding("\\\"")
            // A tap on a link never falls back to onClick, even when onLinkClick is null.
            onLinkClick?.invoke(link)
        }
        else -> {
            onClick?.invoke()
        }
    }
}
