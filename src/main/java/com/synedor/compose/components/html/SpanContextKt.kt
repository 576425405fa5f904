@file:JvmName("SpanContextKt")

package com.synedor.compose.components.html

import androidx.compose.ui.text.AnnotatedString

/** @return the annotated string built from the [SpanContext.spannable] field of the receiver. */
internal fun SpanContext.toAnnotatedString(

): AnnotatedString {

    // Spans of every type are fetched, and those no spanner matches are dropped.
    val allSpans = spannable.getSpans(0, spannable.length, Any::class.java)
    val annotatedStringBuilder =  AnnotatedString.Builder()

    // First add all spannable content.
    annotatedStringBuilder.append(spannable.toString())

    // Apply default settings.
    annotatedStringBuilder.addStyle(spanStyle, 0, annotatedStringBuilder.length)

    // Apply each of the spans to the builder using the default response chain.
    allSpans.forEach {
        // Span offsets line up with the builder because the spannable's text was appended
        // unchanged. Styles added here override the default style added above.
        applySpanners(
            span = it,
            start = spannable.getSpanStart(it),
            end = spannable.getSpanEnd(it),
            builder = annotatedStringBuilder
        )
    }

    return annotatedStringBuilder.toAnnotatedString()
}
