package com.synedor.compose.components.html

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/**
 * Helper class which defines a strategy for converting HTML style spans into Compose [SpanStyle]
 * objects.
 */
internal abstract class HtmlSpanner {

    /** Returns true if [span] can be handled by this objects spanner. */
    abstract fun matches(span: Any?): Boolean

    /**
     * Applies style modifications to [style] given the context [context].
     * Returns a [SpanStyle] to apply output to a string builder or null if this style shouldn't be
     * applied.
     */
    abstract fun applyStyle(style: SpanStyle?, context: SpanContext): SpanStyle?

    /**
     * Gives the span the opportunity to write to the annotated string builder if needed beyond
     * adding styles. The default implementation does nothing.
     */
    open fun applyExtras(
        span: Any?,
        start: Int,
        end: Int,
        context: SpanContext,
        builder: AnnotatedString.Builder
    ) {
        /* NO-OP */
    }

    /**
     * Attempts to apply the [span] to [builder] from [start] to [end].
     * Returns true if the span was applied.
     */
    fun apply(
        span: Any?,
        start: Int,
        end: Int,
        context: SpanContext,
        builder: AnnotatedString.Builder
    ): Boolean {
        // applyExtras runs only after a style was added, so a spanner that returns null from
        // applyStyle also skips its extras.
        if (matches(span)) {
            // Each spanner starts from the shared base style, not from styles other spans already
            // added to this range. Overlapping results merge in the order they are added.
            val newStyle = applyStyle(context.spanStyle, context)
            if (newStyle != null) {
                builder.addStyle(newStyle, start, end)
                applyExtras(span, start, end, context, builder)
                return true
            }
        }
        return false
    }
}
