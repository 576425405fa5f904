/*
 * Reads a response body as a JSON array of Match, either top-level or under the transformer's
 * jsonKey, and settles the promise by fulfilling with the list or rejecting with
 * AnemoneException.notMappable. The promise is rejected when the body is empty or cannot be
 * parsed, but elements that fail to build are only dropped.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.logger.Log

import org.json.JSONObject

internal class FetchPromotedMatchesPromise(private val transformer: JSONTransformer<*>, private val bs: ByteArray) : (
        (List<Match>) -> Unit,
        (Exception) -> Unit
) -> Unit {
    override fun invoke(
            fulfill: (List<Match>) -> Unit,
            reject: (Exception) -> Unit
    ) {
        var matches: List<Match>? = null
        // For an empty body no parsing happens, so matches stays null and the promise is rejected.
        if (bs.count() != 0) {
            try {
                // The array sits under jsonKey when one is set, otherwise it is the whole body
                val jsonArray: JSONArray = transformer.jsonKey?.let { key -> JSONArray(JSONObject(String(bs)).getJSONArray(key)) } ?: kotlin.run { JSONArray(org.json.JSONArray(String(bs))) }
                // Null results from FetchPromotedMatchesInstantiator are filtered out, so three
                // elements with one bad entry fulfill with two matches, and an empty array still
                // fulfills.
                matches = jsonArray.mapNotNull(FetchPromotedMatchesInstantiator(transformer))
            } catch (e: Exception) {
                Log.warning("JSONTransformer", "Can not transform array of type ${Match::class.simpleName} because $e")
            }
        }
        // fulfill returns Unit, so the elvis branch runs only when matches is null.
        matches?.let { fulfill(it) } ?: kotlin.run { reject(AnemoneException.notMappable) }
    }
}
