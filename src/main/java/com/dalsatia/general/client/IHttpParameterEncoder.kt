/*
 * Contract for giving a content type and encoding request parameters as a string or as bytes.
 */
package com.dalsatia.general.client

import com.dalsatia.general.exception.AnemoneException

interface IHttpParameterEncoder {
  fun getContentType(request: HttpRequest?): String?
  fun encodeToString( params: Map<String, Any?>): String
  @Throws(AnemoneException.notMappable::class)
  fun encodeToBytes(params: Any): ByteArray
}
