/*
 * Decodes a response body into a Match and returns it as a Promise created with
 * executeInBackground set. The text is parsed by org.json and wrapped in the project's JSONObject.
 * It is optionally narrowed to the child named by the transformer's jsonKey, then handed to
 * initObject. An empty body or any failure leaves null, and null rejects with
 * AnemoneException.notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise

internal class SwapPlayersMapper constructor(private val receiver: JSONTransformer<*>) :
    Function1<ByteArray, Promise<Match>> {
    override fun invoke(data: ByteArray): Promise<Match> {
        return Promise(executeInBackground = true) { fulfill, reject ->
            val match = if (data.size == 0) {
                null
            } else {
                try {
                    // Kotlin's String(ByteArray) decodes as UTF-8; text that is not a JSON object
                    // makes org.json throw, and the outer catch turns that into null.
                    val jsonObject = org.json.JSONObject(String(data))
                    val anemoneJSonObject = JSONObject(jsonObject)
                    val jsonKey = receiver.jsonKey
                    // Descend into the nested object when the transformer defines a key
                    val matchJson = if (jsonKey != null) {
                        anemoneJSonObject.getJSONObject(jsonKey)
                    } else {
                        anemoneJSonObject
                    }
                    try {
                        receiver.initObject(matchJson) as Match
                    } catch (e: Exception) {
                        Log.error(
                            "JSONTransformer",
                            "Can not instantiate object of type ${Match::class.simpleName} because ${e.cause}"
                        )
                        null
                    }
                } catch (e: Exception) {
                    Log.error("JSONTransformer", "Can not transform object of type ${Match::class.simpleName} because $e")
                    null
                }
            }
            if (match != null) {
                fulfill(match)
            } else {
                reject(AnemoneException.notMappable)
            }
        }
    }
}
