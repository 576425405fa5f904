/*
 * Maps italic HTML spans to the base span style with italic font style, keeping every other
 * attribute.
 */
package com.synedor.compose.components.html

import android.graphics.Typeface
import android.text.style.StyleSpan

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle

internal object ItalicSpanner : HtmlSpanner() {

    override fun matches(span: Any?): Boolean {
        return span is StyleSpan && span.style == Typeface.ITALIC
    }

    override fun applyStyle(style: SpanStyle?, context: SpanContext): SpanStyle? {
        // A null base style yields null, so apply adds nothing for the span.
        return style?.copy(fontStyle = FontStyle.Italic)
    }
}
