/*
 * Maps underline HTML spans to the base span style with an underline decoration.
 */
package com.synedor.compose.components.html

import android.text.style.UnderlineSpan

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration

internal object UnderlineSpanner : HtmlSpanner() {

    override fun matches(span: Any?): Boolean {
        return span is UnderlineSpan
    }

    override fun applyStyle(style: SpanStyle?, context: SpanContext): SpanStyle? {
        // Returns null when the base style is null, which makes apply skip the span.
        return style?.copy(textDecoration = TextDecoration.Underline)
    }
}
