/*
 * Turns a response body into a Match inside a Promise built with executeInBackground = true. The
 * bytes are decoded as UTF-8 and parsed as JSON, and the transformer's optional jsonKey can pick a
 * nested object before the transformer builds the Match. Any failure along the way, or an empty
 * body, ends in rejection with AnemoneException.notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import org.json.JSONObject

internal class CancelMatchFunction(private val transformer: JSONTransformer<*>): (ByteArray) -> Promise<Match> {

    override fun invoke(bytes: ByteArray): Promise<Match> {
        return Promise(executeInBackground = true, resolver = { fulfill, reject ->
            var result: Match? = null
            if (bytes.isNotEmpty()) {
                try {
                    val source = String(bytes, Charsets.UTF_8)
                    val data = com.dalsatia.general.json.JSONObject(JSONObject(source))

                    // With jsonKey "match", a payload {"match":{...}} yields the inner object.
                    // With a null jsonKey the whole payload goes to the transformer.
                    val matchJson = transformer.jsonKey?.let { data.getJSONObject(it) } ?: data

                    try {
                        result = transformer.initObject(matchJson) as Match
                    } catch (anotherException: Exception) {
                        Log.error(
                            tag = "JSONTransformer",
                            message = "Can not instantiate object of type ${Match::class.simpleName} because ${anotherException.cause}"
                        )
                    }

                } catch (exception: Exception) {
                    Log.error(tag = "JSONTransformer", message = "Can not transform object of type ${Match::class.simpleName} because $exception")
                }
            }
            if (result != null) {
                fulfill(result)
            } else {
                reject(AnemoneException.notMappable)
            }
        })
    }
}
