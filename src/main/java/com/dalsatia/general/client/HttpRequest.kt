package com.dalsatia.general.client

import java.util.Locale

fun HttpRequest.toCurlCommand(): String {
    val components = mutableListOf(method.name.uppercase(Locale.ROOT), url)

    if (queryParams != null && queryParams.isNotEmpty()) {
        // Sorting makes the key independent of map order: {b=2, a=1} yields "a=1&b=2".
        components.add(queryParams.entries.sortedBy { it.key }.joinToString("&") { "${it.key}=${it.value}" })
    }

    if (!headers.isNullOrEmpty()) {
        components.add("-H" + headers.map { "${it.key}=${it.value}" }.joinToString("&"))
    }

    return components.joinToString(":")
}
