package com.dalsatia.general.client

import com.gardator.foundation.promise.Promise

/**
 * Sends requests. execute rejects a response outside 2xx/3xx with AnemoneException.network; the
 * other members send one request of that form and give the response body.
 */
interface IHttpClient {
    fun execute(httpRequest: HttpRequest): Promise<HttpResponse>

    fun get(path: String, params: Map<String, Any?>? = null): Promise<ByteArray> =
        execute(HttpRequest.get(path, params)).map { it.body }

    fun delete(path: String, params: Map<String, Any?>? = null): Promise<ByteArray> =
        execute(HttpRequest.delete(path, params)).map { it.body }

    /**
     * The params (a map or a list) are sent as a JSON body.
     */
    fun post(path: String, params: Any? = null): Promise<ByteArray> =
        execute(HttpRequest.post(path, params)).map { it.body }

    fun put(path: String, params: Any? = null): Promise<ByteArray> =
        execute(HttpRequest.put(path, params)).map { it.body }

    fun patch(path: String, params: Any? = null): Promise<ByteArray> =
        execute(HttpRequest.patch(path, params)).map { it.body }

    /**
     * The params are sent form-urlencoded.
     */
    fun postForm(path: String, params: Map<String, Any?>): Promise<ByteArray> =
        execute(HttpRequest.post(path, params).copy(parameterEncoder = HttpUrlParameterEncoder())).map { it.body }

    fun postMultipart(path: String, dataParams: List<MultipartBodyParam>, dataFiles: List<MultipartDataFile>): Promise<ByteArray> =
        execute(HttpRequest.multipart(HttpMethod.post, path, MultipartBody(dataParams, dataFiles))).map { it.body }

    fun putMultipart(path: String, dataParams: List<MultipartBodyParam>, dataFiles: List<MultipartDataFile>): Promise<ByteArray> =
        execute(HttpRequest.multipart(HttpMethod.put, path, MultipartBody(dataParams, dataFiles))).map { it.body }
}
