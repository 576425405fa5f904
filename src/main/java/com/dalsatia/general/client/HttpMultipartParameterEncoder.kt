/*
 * Encodes a MultipartBodyParam by passing its inner params to the wrapped JSON encoder and turning
 * every LF in the result into CRLF. Any other input, and any failure of that encoder, becomes
 * AnemoneException.notMappable. encodeToString delegates without converting line endings.
 */
package com.dalsatia.general.client

import com.dalsatia.general.exception.AnemoneException

class HttpMultipartParameterEncoder(
    private val jsonEncoder: IHttpParameterEncoder,
) : IHttpParameterEncoder {

    override fun encodeToString(params: Map<String, Any?>): String {
        return jsonEncoder.encodeToString(params)
    }

    override fun encodeToBytes(params: Any): ByteArray {
        if (params !is MultipartBodyParam) throw AnemoneException.notMappable

        val stringBody = try {
            jsonEncoder.encodeToBytes(params.params)
        } catch (e: Exception) {
            null
        } ?: throw AnemoneException.notMappable

        return String(stringBody).replace("\n", "\r\n").toByteArray()
    }

    override fun getContentType(request: HttpRequest?): String {
        return "multipart/form-data"
    }

}
