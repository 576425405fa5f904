/*
 * Parses a byte body captured at construction into a Match list and reports it through the fulfill
 * and reject callbacks passed to invoke. That two-callback shape matches the promise bodies the
 * mapper classes build inline, but here the work happens directly inside invoke.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.logger.Log
import org.json.JSONObject

internal class MatchListFromBytes(
    private val receiver: JSONTransformer<*>,
    private val bytes: ByteArray)
    : (((List<Match>) -> Unit), ((Exception) -> Unit)) -> Unit
{
    override fun invoke(
        fulfill: (List<Match>) -> Unit,
        reject: (Exception) -> Unit
    ) {
        // Stays null unless the whole array parse succeeds; null means rejection with notMappable.
        var list: List<Match>? = null

        if (bytes.isNotEmpty()) {
            try {
                val string = String(bytes, Charsets.UTF_8)
                // With a key set, the array sits under that key of a root object
                val array = if (receiver.jsonKey != null) {
                    JSONArray(JSONObject(string).getJSONArray(receiver.jsonKey ?: ""))
                } else {
                    JSONArray(org.json.JSONArray(string))
                }
                // An element that throws is logged and skipped, so each input element adds one
                // Match or none.
                list = array.mapNotNull { item ->
                    try {
                        receiver.initObject(item) as Match
                    } catch (e: Exception) {
                        Log.warning("JSONTransformer", "Can not instantiate object of type ${Match::class.simpleName} because ${e.cause}")
                        null
                    }
                }
            } catch (e: Exception) {
                Log.warning("JSONTransformer", "Can not transform array of type ${Match::class.simpleName} because $e")
            }
        }

        // Empty bytes reach this point with list still null, so they are rejected the same way as
        // unparseable input.
        if (list != null) {
            fulfill(list)
        } else {
            reject(AnemoneException.notMappable)
        }
    }
}
