/*
 * Implements IHttpClient with okhttp. execute builds an okhttp Request through buildRequest and
 * buildBody, enqueues it asynchronously, and settles a Promise from the callback. A successful
 * status fulfils with an HttpResponse built from lower-cased header names, the status code and the
 * fully read body. An error status rejects with AnemoneException.network, carrying any message
 * parsed from the body. The okhttp client is built once per instance and shared by all calls; a
 * per-request timeout derives a separate client from it.
 */
package com.dalsatia.general.client

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Message
import com.gardator.foundation.promise.Promise
import okhttp3.Call
import okhttp3.Callback
import okhttp3.EventListener
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody as OkMultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * IHttpClient over okhttp. Relative urls are resolved against baseUrl (or the request's host);
 * timeout is in seconds.
 */
class OkHttpClient(
    private val baseUrl: String,
    timeout: Long,
    interceptors: List<Interceptor> = emptyList(),
    networkInterceptors: List<Interceptor> = emptyList(),
    eventListenerFactory: EventListener.Factory? = null,
) : IHttpClient {

    /**
     * Connect, read and write all use the same number of seconds: a timeout of 30 gives 30 s for
     * each phase.
     */
    private val client: okhttp3.OkHttpClient = okhttp3.OkHttpClient.Builder()
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS)
        .apply {
            // Application interceptors run once per call in list order; the network interceptors
            // added next run for each network exchange, redirects included.
            interceptors.forEach { addInterceptor(it) }
            networkInterceptors.forEach { addNetworkInterceptor(it) }
            // With no factory, the builder keeps okhttp's default event listener.
            eventListenerFactory?.let { eventListenerFactory(it) }
        }
        .build()

    override fun execute(httpRequest: HttpRequest): Promise<HttpResponse> {
        // A request timeout derives a client that shares the base one's pool and dispatcher and
        // adds a whole-call limit in seconds; without it, only the per-phase timeouts apply.
        return Promise { fulfill, reject ->
            val call = httpRequest.timeout
                ?.let { client.newBuilder().callTimeout(it, TimeUnit.SECONDS).build() }
                .let { it ?: client }
                .newCall(buildRequest(httpRequest))

            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // okhttp reports timeouts as InterruptedIOException, a class
                    // SocketTimeoutException extends, so these become AnemoneException.timeout;
                    // every other I/O failure is rejected as is.
                    reject(if (e is InterruptedIOException) AnemoneException.timeout else e)
                }

                override fun onResponse(call: Call, response: Response) {
                    val httpResponse = try {
                        // use closes the response even when reading fails, which frees the
                        // connection. A header name that repeats keeps only its last value,
                        // because associate overwrites; a missing body becomes an empty array.
                        response.use {
                            HttpResponse(
                                httpRequest,
                                it.headers.associate { (name, value) -> name.lowercase() to value },
                                it.code,
                                it.body?.bytes() ?: ByteArray(0)
                            )
                        }
                    } catch (e: IOException) {
                        // The body can fail partway through reading; the return stops the status
                        // check from running without a response.
                        reject(e)
                        return
                    }
                    // The body has already been read, so an error response still carries it into
                    // serverMessage.
                    if (httpResponse.isSuccess) {
                        fulfill(httpResponse)
                    } else {
                        reject(AnemoneException.network(httpResponse, null, serverMessage(httpResponse.body)))
                    }
                }
            })
        }
    }

    private fun buildRequest(httpRequest: HttpRequest): Request {
        val root = if (httpRequest.url.startsWith("http://") || httpRequest.url.startsWith("https://")) {
            httpRequest.url
        } else {
            (httpRequest.host ?: baseUrl).trimEnd('/') + "/" + httpRequest.url.trimStart('/')
        }
        // Query params use the same URL encoder as form bodies; no params, or an empty encoding,
        // adds nothing.
        val query = httpRequest.queryParams?.let { HttpUrlParameterEncoder().buildQuery(it) }.orEmpty()
        val url = when {
            query.isEmpty() -> root
            // A url that already has a query is extended with &: "…/a?x=1" plus "y=2" gives
            // "…/a?x=1&y=2".
            root.contains("?") -> "$root&$query"
            else -> "$root?$query"
        }

        // toHttpUrl throws IllegalArgumentException for a malformed url.
        val builder = Request.Builder().url(url.toHttpUrl())
        // header replaces any earlier value for the same name, so each name is sent once.
        httpRequest.headers?.forEach { (name, value) -> builder.header(name, value) }
        // okhttp's method() throws when post, put or patch has no body or get has one, which is
        // why buildBody returns null or an empty body as needed.
        builder.method(httpRequest.method.description, buildBody(httpRequest))
        return builder.build()
    }

    private fun buildBody(httpRequest: HttpRequest): RequestBody? {
        val multipart = httpRequest.multipartBody
        if (multipart != null) {
            // A multipart body takes precedence: bodyParams are not sent with it.
            val builder = OkMultipartBody.Builder().setType(OkMultipartBody.FORM)
            multipart.multipartBodyParams.forEach { param ->
                val bytes = httpRequest.parameterEncoder.encodeToBytes(param)
                // Each param goes through the request's parameterEncoder, but its part is always
                // labelled application/json, whatever content type that encoder reports.
                builder.addFormDataPart(param.name, null, bytes.toRequestBody("application/json".toMediaType()))
            }
            multipart.multipartDataFiles.forEach { file ->
                builder.addFormDataPart(file.name, file.fileName, file.bytes.toRequestBody(file.mimeType.toMediaType()))
            }
            return builder.build()
        }

        val params = httpRequest.bodyParams
        return when {
            params != null -> {
                // An encoder can name its own type, such as the URL encoder postForm sets; when it
                // names none, the body is labelled JSON.
                val contentType = httpRequest.parameterEncoder.getContentType(httpRequest) ?: "application/json"
                httpRequest.parameterEncoder.encodeToBytes(params).toRequestBody(contentType.toMediaType())
            }
            // okhttp requires a body for these methods
            httpRequest.method == HttpMethod.post || httpRequest.method == HttpMethod.put || httpRequest.method == HttpMethod.patch ->
                ByteArray(0).toRequestBody(null)
            else -> null
        }
    }

    /**
     * The message the server sends with an error ("localized_message" and "status"), if any.
     */
    private fun serverMessage(body: ByteArray): Message? =
        try { Message(JSONObject(body)) } catch (e: Exception) { null }
}
