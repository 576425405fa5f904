package com.synedor.compose.components.html

import android.text.Spannable

import androidx.compose.ui.text.AnnotatedString
import androidx.core.text.HtmlCompat

import com.synedor.foundation.toSpanStyle
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Class which contains several immutable objects used to apply styles to an AnnotatedString
 * builder.
 */
internal class SpanContext (
    html: String,
    font: FontToken,
    color: SolidColorToken,
    internal val colorTokens: SolidColorToken.Tokens,
    internal val fontTokens: FontToken.Tokens,
    private val spanners: List<HtmlSpanner> = Spanners.spanners,
) {


    /** Default span style generated from FontToken provided in input. */
    internal val spanStyle = font.toSpanStyle(color)

    /** The HTML string converted to a spannable. */
    internal val spannable = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT) as Spannable

    /**
     * Applies all applicable spanners to the spannable between the [start] and [end] indices.
     */
    internal fun applySpanners(
        span: Any?,
        start: Int,
        end: Int,
        builder: AnnotatedString.Builder
    ) {
        // Every spanner is offered every span, and the result of apply is ignored, so more than
        // one spanner may style the same range. With the default list, matches are exclusive by
        // span type or style value, so at most one applies.
        spanners.forEach { spanner ->
            spanner.apply(
                span = span,
                start = start,
                end = end,
                context = this,
                builder = builder
            )
        }
    }
}
