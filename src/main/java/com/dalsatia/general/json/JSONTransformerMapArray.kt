/*
 * Parses UTF-8 bytes into a list of mapped items and reports the outcome through fulfill or
 * reject, the callbacks JSONTransformer uses for mapArray and transformArray. The array is read
 * under transformer.jsonKey when set, otherwise the whole text is parsed as an array.
 */
package com.dalsatia.general.json

import com.dalsatia.general.exception.AnemoneException
import com.gardator.foundation.logger.Log

internal class JSONTransformerMapArray(private val transformer: JSONTransformer<JSONMappable>,
                                       private val bytes: ByteArray
                                       ): (List<Any>.() -> Unit, Exception.() -> Unit) -> Unit {

    override fun invoke(fulfill: List<Any>.() -> Unit, reject: Exception.() -> Unit) {
        var itemsList: List<Any>? = null
        // Empty bytes skip parsing and leave itemsList null, so the call rejects.
        if (bytes.isNotEmpty()) {
            try {
                val jsonString = bytes.toString(Charsets.UTF_8)

                val jsonArray = if (transformer.jsonKey != null) {
                    // Parse array under key
                    JSONArray(org.json.JSONObject(jsonString).getJSONArray(transformer.jsonKey ?: ""))
                } else {
                    // Parse top-level array
                    JSONArray(org.json.JSONArray(jsonString))
                }

                // Elements that fail to build are left out, so three elements with one bad one
                // yield two items.
                itemsList = jsonArray.mapNotNull(JSONTransformerTransformArray(transformer))
            } catch (error: Exception) {
                Log.error(
                    "JSONTransformer",
                    "Can not transform array of type ${JSONMappable::class.simpleName} because $error"
                )
            }
        }
        // One of fulfill or reject runs per call; a valid empty array fulfills with an empty list.
        if (itemsList != null) {
            fulfill(itemsList)
        } else {
            reject(AnemoneException.notMappable)
        }
    }

}
