/*
 * Reads a UTF-8 JSON body as an array of matches, taking the array from the root or from under the
 * receiver's key, and hands each element to the receiver's initObject. The result is a promise
 * built with executeInBackground set, which is fulfilled with the list or rejected.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import org.json.JSONObject

internal class FriendsRecommendedMatchesMapper(private val receiver: JSONTransformer<*>) : (ByteArray) -> Promise<List<Match>> {
    override fun invoke(bytes: ByteArray): Promise<List<Match>> {
        return Promise(executeInBackground = true) { fulfill, reject ->
            var list: List<Match>? = null

            // Empty bytes leave list null, so the promise rejects with notMappable.
            if (bytes.isNotEmpty()) {
                try {
                    val string = String(bytes, Charsets.UTF_8)
                    // With a key set, the array sits under that key of a root object
                    val array = if (receiver.jsonKey != null) {
                        JSONArray(JSONObject(string).getJSONArray(receiver.jsonKey ?: ""))
                    } else {
                        JSONArray(org.json.JSONArray(string))
                    }
                    // Elements that fail to build or cast are logged and dropped, so [a, bad, c]
                    // yields two matches.
                    list = array.mapNotNull { item ->
                        try {
                            receiver.initObject(item) as Match
                        } catch (e: Exception) {
                            Log.warning("JSONTransformer", "Can not instantiate object of type ${Match::class.simpleName} because ${e.cause}")
                            null
                        }
                    }
                } catch (e: Exception) {
                    // Malformed JSON or a missing key lands here and leaves list null.
                    Log.warning("JSONTransformer", "Can not transform array of type ${Match::class.simpleName} because $e")
                }
            }

            // Only a whole-body failure rejects; an empty array, or one whose elements all fail,
            // fulfills with an empty list.
            if (list != null) {
                fulfill(list)
            } else {
                reject(AnemoneException.notMappable)
            }
        }
    }
}
