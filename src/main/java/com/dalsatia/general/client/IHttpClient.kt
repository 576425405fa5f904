package com.dalsatia.general.client

import com.gardator.foundation.promise.Promise

/**
 * Sends one request. Implementations reject a response outside 2xx/3xx with
 * AnemoneException.network.
 */
interface IHttpClient {
    fun execute(httpRequest: HttpRequest): Promise<HttpResponse>
}

fun IHttpClient.get(path: String, params: Map<String, Any?>? = null): Promise<ByteArray> =
    execute(HttpRequest.get(path, params)).map { it.body }

fun IHttpClient.delete(path: String, params: Map<String, Any?>? = null): Promise<ByteArray> =
    execute(HttpRequest.delete(path, params)).map { it.body }

/**
 * The params (a map or a list) are sent as a JSON body.
 */
fun IHttpClient.post(path: String, params: Any? = null): Promise<ByteArray> =
    execute(HttpRequest.post(path, params)).map { it.body }

fun IHttpClient.put(path: String, params: Any? = null): Promise<ByteArray> =
    execute(HttpRequest.put(path, params)).map { it.body }

fun IHttpClient.patch(path: String, params: Any? = null): Promise<ByteArray> =
    execute(HttpRequest.patch(path, params)).map { it.body }

/**
 * The params are sent form-urlencoded.
 */
fun IHttpClient.postForm(path: String, params: Map<String, Any?>): Promise<ByteArray> =
    execute(HttpRequest.post(path, params).copy(parameterEncoder = HttpUrlParameterEncoder())).map { it.body }

fun IHttpClient.postMultipart(path: String, dataParams: List<MultipartBodyParam>, dataFiles: List<MultipartDataFile>): Promise<ByteArray> =
    execute(HttpRequest.multipart(HttpMethod.post, path, MultipartBody(dataParams, dataFiles))).map { it.body }

fun IHttpClient.putMultipart(path: String, dataParams: List<MultipartBodyParam>, dataFiles: List<MultipartDataFile>): Promise<ByteArray> =
    execute(HttpRequest.multipart(HttpMethod.put, path, MultipartBody(dataParams, dataFiles))).map { it.body }
