/*
 * Wraps another IHttpClient and hands each request straight to it, attaching two callbacks to the
 * returned result. The `always` callback sends the elapsed time since a timestamp taken just
 * before dispatch to the analytics manager. The `fail2` callback writes a log line with the
 * request's URL, method, status code and server message.
 */
package com.gardator.general.manager.analytics.helpers

import com.dalsatia.general.client.HttpRequest
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.gardator.foundation.logger.Log
import com.gardator.general.manager.analytics.IAnalyticsManager
import java.util.Date

/*
    Wrapper that tracks the duration of api requests and logs their errors.
 */

class AnalyticsHttpClient(
        private val httpClient: IHttpClient,
        private val analyticsManager: IAnalyticsManager
) : IHttpClient {
    /**
     * The start Date is taken before the wrapped client is called, so the measured time includes
     * the whole request.
     */
    override fun execute(httpRequest: HttpRequest) =
            Date().let { startDate ->
                httpClient.execute(httpRequest)
                        .always { logRequestDuration(startDate, this, httpRequest) }
                        .fail2 { error -> logRequestError(httpRequest, error) }
            }

    private fun logRequestDuration(startDate: Date, client: AnalyticsHttpClient, httpRequest: HttpRequest) {
        val endDate = Date()
        // Date.time is epoch milliseconds, so a start of 1000 and an end of 1250 give a delay of
        // 250 ms.
        val delay = endDate.time - startDate.time

        client.analyticsManager.trackEvent(delay, "HttpClient", httpRequest.url, httpRequest.method.description)
    }

    private fun logRequestError(httpRequest: HttpRequest, error: Exception) {
        val code: String
        val errorDesc: String?

        if (error is AnemoneException.network) {
            // Only network exceptions carry a response, so only they supply a code and a server
            // message; a missing server message is logged as "-".
            code = error.response.code.toString()
            errorDesc = error.serverMessage?.localizedMessage ?: "-"
        }
        else {
            // Any other error logs code "-", and the null description prints as "null" in the
            // message.
            code = "-"
            errorDesc = null
        }

        Log.info("HttpClient", "Url: ${httpRequest.url}, method: ${httpRequest.method.description}, code: $code, error: $errorDesc")
    }
}
