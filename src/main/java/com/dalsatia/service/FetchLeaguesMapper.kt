/*
 * Turns a response body into a list of League models wrapped in a Promise. The JSON is read either
 * as a top-level array or as the array under the transformer's key. Each element goes through the
 * transformer on its own, so a bad element is logged and dropped instead of failing the list. An
 * empty body or an unreadable array rejects the promise with AnemoneException.notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.league.League
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import org.json.JSONObject

private class FetchLeaguesMapper(private val transformer: JSONTransformer<*>) :
    Function1<ByteArray, Promise<List<League>>> {
    override fun invoke(bytes: ByteArray): Promise<List<League>> {
        return Promise(0.0, true) { fulfill, reject ->
            var array: List<League>? = null
            if (bytes.isNotEmpty()) {
                val json = String(bytes)
                try {
                    val jsonData: JSONArray =
                        if (transformer.jsonKey != null) {
                            // This local array shadows the outer result and holds the raw org.json
                            // array under the key, for example the [...] in {"leagues":[...]}.
                            val array = JSONObject(json).getJSONArray(transformer.jsonKey ?: "")
                            JSONArray(array)
                        } else {
                            // With no key, the body itself must be a JSON array, or the parse
                            // throws into the outer catch.
                            JSONArray(org.json.JSONArray(json))
                        }

                    array =
                        jsonData.mapNotNull { mappable ->
                            try {
                                transformer.initObject(mappable) as League
                            } catch (e: Exception) {
                                Log.warning(
                                    "JSONTransformer",
                                    "Can not instantiate object of type " + League::class.simpleName + " because " + e.cause
                                )
                                // Returning null drops the element. With [a, b, c] where b fails,
                                // the promise fulfils with two leagues, and an empty JSON array
                                // fulfils with an empty list rather than rejecting.
                                null
                            }
                        }
                } catch (e: Exception) {
                    Log.warning(
                        "JSONTransformer",
                        "Can not transform array of type " + League::class.simpleName + " because $e"
                    )
                }
            }

            if (array != null) {
                fulfill(array)
            } else {
                reject(AnemoneException.notMappable)
            }
        }
    }
}
