/*
 * Turns a parameter map into a form-urlencoded string with keys in sorted order, leaving out
 * entries whose value is null. encodeToBytes also accepts a list of maps by merging them first.
 * Each value is encoded recursively by its type, and any unsupported type raises JSONException.
 */
package com.dalsatia.general.client

import android.util.Base64
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.formatDateUs
import com.gardator.foundation.model.CustomStringConvertible
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Date
import org.json.JSONException

class HttpUrlParameterEncoder : IHttpParameterEncoder  {
  override fun getContentType(request: HttpRequest?): String? {
    return "application/x-www-form-urlencoded"
  }

  override fun encodeToString(params: Map<String, Any?>): String {
    return buildQuery(params)
  }

  override fun encodeToBytes(params: Any): ByteArray {
    return try {
      // A non-map input fails this cast, and the catch below then retries it as a list of maps.
      buildQuery(params as Map<String, Any?>).toByteArray()
    } catch (e: Exception) {
      if (params is Map<*, *>) throw e
      // Fallback: merge list of maps
      val merged = (params as List<Map<String, Any?>>).fold(mutableMapOf<String, Any?>()) { acc, map ->
        acc.putAll(map)
        acc
      }
      buildQuery(merged).toByteArray()
    }
  }

  fun buildQuery(params: Map<String, Any?>): String {
    return params.keys.sorted().map { key ->
      val value = params[key]
      if (value != null) "$key=${encodeValue(value)}" else null
    }.filterNotNull().joinToString("&")
  }

  private fun encodeValue(value: Any?): String {
    return when (value) {
      is List<*> -> value.map { encodeValue(it) }.joinToString(",")
      is Number, is Boolean, is String -> try {
        // URLEncoder writes a space as +, so the replace turns "a b" into a%20b.
        URLEncoder.encode(value.toString(), "utf-8").replace("+", "%20")
      } catch (e: UnsupportedEncodingException) {
        throw JSONException(e.message)
      }
      is Date -> value.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", Dates.utc)
      is ByteArray -> encodeValue(Base64.encodeToString(value, Base64.DEFAULT))
      is CustomStringConvertible -> encodeValue(value.description)
      else -> throw JSONException("Invalid format")
    }
  }
}
