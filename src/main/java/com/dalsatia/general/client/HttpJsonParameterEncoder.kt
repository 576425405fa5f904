/*
 * Serializes request parameters as JSON. encodeToBytes takes a map or a list; toJsonObject and
 * toJsonArray convert each value by its type and call each other for nested maps and lists.
 * encodeToString returns the same bytes as text. A value that matches no type aborts the whole
 * encoding with JSONException, and the content type is always application/json.
 */
package com.dalsatia.general.client

import android.util.Base64
import android.util.Log

import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.gardator.foundation.model.CustomStringConvertible

import java.math.BigDecimal
import java.util.Date

import org.json.JSONException

class HttpJsonParameterEncoder : IHttpParameterEncoder {

    override fun encodeToBytes(params: Any): ByteArray {
        // Anything that fails as a map is retried as a list; a map's own error is rethrown.
        return try {
            toJsonObject(params as Map<String, Any?>).toByteArray()
        } catch (e: Exception) {
            if (params is Map<*, *>) throw e
            // Input that is neither a map nor a list fails this cast too, and that
            // ClassCastException is what the caller receives.
            toJsonArray(params as List<*>).toByteArray()
        }
    }

    override fun encodeToString(params: Map<String, Any?>): String {
        return String(encodeToBytes(params))
    }

    override fun getContentType(request: HttpRequest?): String {
        return "application/json"
    }

    /**
     * Entries keep the map's iteration order, and a null map gives an empty object; an error from
     * a nested map is rethrown as JSONException carrying the inner message.
     */
    fun toJsonObject(params: Map<String, Any?>?): JSONObject {
        val jsonParams = JSONObject()
        params?.forEach { elem ->
            val value = elem.value
            when {
                // Null values are left out rather than written as JSON null, so a map of a to null
                // and b to 1 encodes as {"b":1}.
                value == null -> {
                    Log.d("HttpParameterEncoder", "Skipping field ${elem.key} with null value")
                }

                // Branches are tried from top to bottom, so a value that matches several types
                // takes the first one. JSONSerializable comes before everything else, and
                // CustomStringConvertible comes last, which writes an HttpMethod as its
                // description, "POST" for post.
                value is JSONSerializable -> jsonParams.putObject(elem.key, value.toJSONObject())
                value is Int -> jsonParams.putInt(elem.key, value)
                value is Double -> jsonParams.putDouble(elem.key, value)
                value is Float -> jsonParams.putDouble(elem.key, value.toDouble())
                value is BigDecimal -> jsonParams.putBigDecimal(elem.key, value)
                value is Boolean -> jsonParams.putBoolean(elem.key, value)
                value is String -> jsonParams.putString(elem.key, value)
                value is Date -> jsonParams.putDate(elem.key, value)
                // NO_WRAP keeps the Base64 text free of the line breaks that would otherwise
                // appear every 76 characters.
                value is ByteArray -> jsonParams.putString(elem.key, Base64.encodeToString(value, Base64.NO_WRAP))
                value is Map<*, *> -> {
                    try {
                        val mapValue = value as Map<String, Any?>
                        jsonParams.putObject(elem.key, toJsonObject(mapValue))
                    } catch (e: Exception) {
                        throw JSONException(e.message)
                    }
                }

                value is List<*> -> jsonParams.putArray(elem.key, toJsonArray(value))
                value is CustomStringConvertible -> jsonParams.putString(elem.key, value.description)
                else -> {
                    Log.e("HttpParameterEncoder", "Invalid format for key ${elem.key}")
                    throw JSONException("Invalid format for key ${elem.key}")
                }
            }
        }
        return jsonParams
    }

    /**
     * Array elements follow the map rules with two differences: a JSONObject is added as it is,
     * and null, Date, ByteArray and nested List elements reach the else branch and throw.
     */
    private fun toJsonArray(array: List<*>?): JSONArray {
        val jsonParams = JSONArray()
        array?.forEach {
            when {
                it is JSONSerializable -> jsonParams.putObject(it.toJSONObject())
                it is JSONObject -> jsonParams.putObject(it)
                it is Int -> jsonParams.putInt(it)
                it is Double -> jsonParams.putDouble(it)
                it is Float -> jsonParams.putDouble(it.toDouble())
                it is BigDecimal -> jsonParams.putBigDecimal(it)
                it is Boolean -> jsonParams.putBoolean(it)
                it is String -> jsonParams.putString(it)
                it is Map<*, *> -> {
                    try {
                        val value = it as Map<String, Any?>
                        jsonParams.putObject(toJsonObject(value))
                    } catch (e: Exception) {
                        throw JSONException(e.message)
                    }
                }

                it is CustomStringConvertible -> jsonParams.putString(it.description)
                else -> throw JSONException("Invalid format")
            }
        }
        return jsonParams
    }
}
