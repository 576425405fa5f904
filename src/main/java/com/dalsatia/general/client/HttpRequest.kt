package com.dalsatia.general.client

import java.util.Locale

/**
 * One HTTP call. A relative url is resolved against the client's base URL, or against host when
 * set. queryParams go in the URL; bodyParams are written by parameterEncoder, or multipartBody as
 * multipart/form-data. timeout is in seconds.
 */
data class HttpRequest(
    val method: HttpMethod,
    val url: String,
    val queryParams: Map<String, Any?>? = null,
    val bodyParams: Any? = null,
    val headers: Map<String, String>? = null,
    val parameterEncoder: IHttpParameterEncoder = HttpJsonParameterEncoder(),
    val multipartBody: MultipartBody? = null,
    val timeout: Long? = null,
    val host: String? = null,
) {
    /**
     * The url without its query.
     */
    val path: String
        get() = url.substringBefore("?")

    companion object {
        /**
         * Asks the server for the number of matching items in the "total" response header.
         */
        const val countHeaderName = "X-Count"
        const val countHeaderValue = "true"

        fun get(path: String, params: Map<String, Any?>? = null, headers: Map<String, String>? = null, timeout: Long? = null) =
            HttpRequest(HttpMethod.get, path, queryParams = params, headers = headers, timeout = timeout)

        fun delete(path: String, params: Map<String, Any?>? = null, headers: Map<String, String>? = null, timeout: Long? = null) =
            HttpRequest(HttpMethod.delete, path, queryParams = params, headers = headers, timeout = timeout)

        fun post(path: String, params: Any? = null, headers: Map<String, String>? = null, timeout: Long? = null) =
            HttpRequest(HttpMethod.post, path, bodyParams = params, headers = headers, timeout = timeout)

        fun put(path: String, params: Any? = null, headers: Map<String, String>? = null, timeout: Long? = null) =
            HttpRequest(HttpMethod.put, path, bodyParams = params, headers = headers, timeout = timeout)

        fun patch(path: String, params: Any? = null, headers: Map<String, String>? = null, timeout: Long? = null) =
            HttpRequest(HttpMethod.patch, path, bodyParams = params, headers = headers, timeout = timeout)

        fun multipart(method: HttpMethod, path: String, body: MultipartBody) =
            HttpRequest(method, path, multipartBody = body, parameterEncoder = HttpMultipartParameterEncoder(HttpJsonParameterEncoder()))
    }
}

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
