/*
 * Maps URL spans to the base style in the highlight color and link font weight, then tags the same
 * range with the URL so a click can find it.
 */
package com.synedor.compose.components.html

import android.text.style.URLSpan

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

internal object LinkSpanner : HtmlSpanner() {

    override fun matches(span: Any?): Boolean {
        return span is URLSpan
    }

    override fun applyStyle(style: SpanStyle?, context: SpanContext): SpanStyle? {
        return style?.copy(
            color = context.colorTokens.semantic.highlight.color,
            fontWeight = context.fontTokens.bodyLink.bodyLinkM.family.font.weight
        )
    }

    override fun applyExtras(span: Any?, start: Int, end: Int, context: SpanContext, builder: AnnotatedString.Builder) {
        // Guards the cast below, since applyExtras can also be called without going through apply.
        if (matches(span)) {
            val link = (span as? URLSpan)?.url ?: ""
            // This tag must equal the one handleClick in HtmlText looks up, or link clicks fall
            // through to onClick.
            builder.addStringAnnotation(
                tag = "SpanContext##URL##",
                annotation = link,
                start = start,
                end = end
            )
        }
    }
}
