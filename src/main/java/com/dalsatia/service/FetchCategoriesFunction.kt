/*
 * Parses a response body into a list of Category objects inside a Promise. The bytes are decoded
 * as UTF-8. When the transformer has a jsonKey, the array is read from that key of a top-level
 * object; otherwise the whole body must be a JSON array. Each element goes through
 * transformer.initObject. Elements that throw are logged and dropped, so the list can be shorter
 * than the array.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.tenant.Category
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import org.json.JSONObject
import java.nio.charset.Charset

/**
 * Maps a response body to a list of [Category], skipping entries that cannot be instantiated.
 */
internal class FetchCategoriesFunction(val transformer: JSONTransformer<Category>) :
    Function1<ByteArray, Promise<List<Category>>> {
    override fun invoke(data: ByteArray): Promise<List<Category>> {
        return Promise { fulfill, reject ->
            var result: List<Category>? = null
            // An empty body skips parsing, leaves result null and ends in rejection.
            if (data.isNotEmpty()) {
                try {
                    val jsonString = data.toString(Charset.forName("UTF-8"))
                    if (transformer.jsonKey != null) {
                        val json = JSONObject(jsonString).getJSONArray(transformer.jsonKey ?: "")
                        // Wrapping in the project's JSONArray lets mapNotNull drop failed
                        // elements; if every element fails, result is an empty list, not null, so
                        // the promise still fulfils.
                        result = JSONArray(json).mapNotNull {
                            try {
                                // A result that is not a Category throws a ClassCastException
                                // here, and the catch drops that element like any other failure.
                                transformer.initObject(it) as Category
                            } catch (e: Exception) {
                                Log.error(
                                    "JSONTransformer",
                                    "Can not instantiate object of type ${Category::class.qualifiedName} because ${e.cause}"
                                )
                                null
                            }
                        }
                    } else {
                        // Without a key, a body that is a JSON object rather than an array fails
                        // here and falls to the outer catch.
                        val json = org.json.JSONArray(jsonString)
                        result = JSONArray(json).mapNotNull {
                            try {
                                transformer.initObject(it) as Category
                            } catch (e: Exception) {
                                Log.error(
                                    "JSONTransformer",
                                    "Can not instantiate object of type ${Category::class.qualifiedName} because ${e.cause}"
                                )
                                null
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Decoding errors, malformed JSON and a missing or non-array key all end here,
                    // leaving result null.
                    Log.error(
                        "JSONTransformer",
                        "Can not transform array of type ${Category::class.qualifiedName} because $e"
                    )
                }
            }
            // Rejection with notMappable happens only when result was never assigned, that is, for
            // an empty or unparseable body.
            result?.let {
                fulfill(it)
            } ?: reject(AnemoneException.notMappable)
        }
    }
}
