/*
 * Holds a finished call. Codes 200 through 399 count as success, and total parses the "total"
 * header, giving null when it is absent or not numeric.
 */
package com.dalsatia.general.client

data class HttpResponse(
    val request: HttpRequest,
    val headers: Map<String, String>,
    val code: Int,
    val body: ByteArray,
) {
    val isSuccess = 200 <= code && code < 400

    val total: Int?
        get() {
            return try {
                headers["total"]?.toInt()
            } catch (e: Exception) {
                null
            }
        }
}
