/*
 * Maps bold HTML spans to the base style, set to the small header font's weight.
 */
package com.synedor.compose.components.html

import android.graphics.Typeface
import android.text.style.StyleSpan

import androidx.compose.ui.text.SpanStyle

internal object BoldSpanner : HtmlSpanner() {

    override fun matches(span: Any?): Boolean {
        // A bold-italic span has a different style value, so it does not match.
        return span is StyleSpan && span.style == Typeface.BOLD
    }

    override fun applyStyle(style: SpanStyle?, context: SpanContext): SpanStyle? {
        return style?.copy(
            fontWeight = context.fontTokens.header.headerS.family.font.weight
        )
    }
}
