/*
 * Adds app and OS identification headers to each request and then picks a client for it. A key
 * made from the request's method description and path is looked up in clientRoutes: on a match the
 * request goes to localHttpClient with its host replaced by the mapped value, and otherwise it
 * goes to remoteHttpClient unchanged.
 */
package com.gardator.general.services

import android.os.Build
import com.dalsatia.general.client.HttpRequest
import com.dalsatia.general.client.HttpResponse
import com.dalsatia.general.client.IHttpClient
import com.gardator.foundation.promise.Promise

class AppHttpClient(
    private val appVersion: String,
    private val localHttpClient: IHttpClient,
    var remoteHttpClient: IHttpClient
) : IHttpClient {

    // region Properties
    private val clientRoutes: Map<String, String> = mapOf(
        "" to ""
    )
    // endregion

    override fun execute(httpRequest: HttpRequest): Promise<HttpResponse> {
        val headers = mutableMapOf<String, String>().apply {
            // The caller's headers are copied first, so the two fixed headers below overwrite any
            // headers of the same name.
            putAll(httpRequest.headers ?: emptyMap())
            put("X-Requested-With", "com.gardator.app $appVersion")
            put("User-Agent", "Android ${Build.VERSION.RELEASE}")
        }
        val _httpRequest = httpRequest.copy(headers = headers)

        val route = "${_httpRequest.method.description} ${_httpRequest.path}"
        // remoteHttpClient is a var and is read on each call, so replacing it affects only later
        // requests.
        return clientRoutes[route]?.let { host ->
            localHttpClient.execute(_httpRequest.copy(host = host))
        } ?: remoteHttpClient.execute(_httpRequest)
    }
}
