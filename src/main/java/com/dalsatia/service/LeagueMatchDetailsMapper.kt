/*
 * Maps a response body to a promise of LeagueMatchDetails in four steps: decode UTF-8, pick the
 * array at the root or under the receiver's jsonKey, then build each element with initObject and
 * cast it. The work runs in the promise body, created with executeInBackground set, and its
 * outcome goes out through fulfill or reject.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.league.LeagueMatchDetails
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import org.json.JSONObject

internal class LeagueMatchDetailsMapper(private val receiver: JSONTransformer<*>) : (ByteArray) -> Promise<List<LeagueMatchDetails>> {
    override fun invoke(bytes: ByteArray): Promise<List<LeagueMatchDetails>> {
        return Promise(executeInBackground = true) { fulfill, reject ->
            var list: List<LeagueMatchDetails>? = null

            // A zero-length body is never parsed and ends in rejection with notMappable.
            if (bytes.isNotEmpty()) {
                try {
                    val string = String(bytes, Charsets.UTF_8)
                    // With a key set, the array sits under that key of a root object
                    val array = if (receiver.jsonKey != null) {
                        JSONArray(JSONObject(string).getJSONArray(receiver.jsonKey ?: ""))
                    } else {
                        JSONArray(org.json.JSONArray(string))
                    }
                    // mapNotNull keeps the order and skips each element whose build or cast
                    // throws, so one bad entry among five leaves four.
                    list = array.mapNotNull { item ->
                        try {
                            receiver.initObject(item) as LeagueMatchDetails
                        } catch (e: Exception) {
                            Log.warning("JSONTransformer", "Can not instantiate object of type ${LeagueMatchDetails::class.simpleName} because ${e.cause}")
                            null
                        }
                    }
                } catch (e: Exception) {
                    // Reached when the root cannot be parsed or the key is absent; list stays
                    // null, so the promise is rejected.
                    Log.warning("JSONTransformer", "Can not transform array of type ${LeagueMatchDetails::class.simpleName} because $e")
                }
            }

            if (list != null) {
                fulfill(list)
            } else {
                reject(AnemoneException.notMappable)
            }
        }
    }
}
