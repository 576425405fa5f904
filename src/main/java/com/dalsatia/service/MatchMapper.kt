/*
 * Builds a promise of a single Match from a UTF-8 JSON body. The root must be an object, the
 * receiver's jsonKey can select a nested object inside it, and initObject turns the chosen object
 * into the match. A failure at any step is logged and ends in rejection with notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import org.json.JSONObject

internal class MatchMapper(private val receiver: JSONTransformer<*>) : (ByteArray) -> Promise<Match> {
    override fun invoke(bytes: ByteArray): Promise<Match> {
        return Promise(executeInBackground = true) { fulfill: (Match) -> Unit, reject: (Exception) -> Unit ->
            var `object`: Match? = null

            if (bytes.isNotEmpty()) {
                try {
                    val string = String(bytes, Charsets.UTF_8)
                    val json = com.dalsatia.general.json.JSONObject(JSONObject(string))
                    val key = receiver.jsonKey
                    // With a key set, the object sits under that key of the root object
                    val target = if (key != null) json.getJSONObject(key) else json
                    // The inner try separates a failed build or cast from a failed parse only so
                    // the two are logged with different messages; both leave object null.
                    try {
                        `object` = receiver.initObject(target) as Match
                    } catch (e: Exception) {
                        Log.warning("JSONTransformer", "Can not instantiate object of type ${Match::class.simpleName} because ${e.cause}")
                    }
                } catch (e: Exception) {
                    Log.warning("JSONTransformer", "Can not transform object of type ${Match::class.simpleName} because $e")
                }
            }

            // Empty bytes also arrive here with object null and are rejected.
            if (`object` != null) {
                fulfill(`object`)
            } else {
                reject(AnemoneException.notMappable)
            }
        }
    }
}
