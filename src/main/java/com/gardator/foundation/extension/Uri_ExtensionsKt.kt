package com.gardator.foundation.extension

import android.net.Uri

/**
 * The query's parameters in order, a repeated name once per value; null when there is no query.
 */
fun Uri.queryItems(): List<QueryItem>? {
    if (query == null) return null
    return queryParameterNames.flatMap { name -> getQueryParameters(name).map { QueryItem(name, it) } }
}

/**
 * The query as a map; for a repeated name the last value wins.
 */
fun Uri.toQueryParameters(): Map<String, String> =
    queryItems().orEmpty().associate { it.name to it.value.orEmpty() }

/**
 * The same URI with its path made of [segments]; null when it can't be rebuilt.
 */
fun Uri.withPathComponents(segments: List<String>): Uri? = try {
    buildUpon().path(segments.joinToString("/", prefix = "/")).build()
} catch (e: Exception) {
    null
}
