/*
 * Maps strikethrough HTML spans to the base span style with a line-through decoration.
 */
package com.synedor.compose.components.html

import android.text.style.StrikethroughSpan

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration

internal object StrikeThroughSpanner : HtmlSpanner() {

    override fun matches(span: Any?): Boolean {
        return span is StrikethroughSpan
    }

    override fun applyStyle(style: SpanStyle?, context: SpanContext): SpanStyle? {
        // Copies the base style, so the span's range gets the base attributes again along with the
        // decoration.
        return style?.copy(textDecoration = TextDecoration.LineThrough)
    }
}
