/*
 * Turns a byte body into a Match through a JSONTransformer and settles the outcome through fulfill
 * or reject. mapAndSettle decodes the bytes as UTF-8 JSON, maps them, and logs each failure as a
 * null result. invoke forwards to mapAndSettle, so the instance can serve as a Promise resolver.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Match
import com.gardator.foundation.logger.Log
import org.json.JSONObject

internal class UpdateMatchMapping(
        private val transformer: JSONTransformer<*>,
        private val bs: ByteArray
) : Function2<Function1<Match, Unit>, Function1<Exception, Unit>, Unit> {


    fun mapAndSettle(
            fulfill: ((Match) -> Unit),
            reject: ((Exception) -> Unit)
    ) {
        // Empty input skips parsing and logging and goes straight to reject.
        val mappedObject = bs.takeIf { it.isNotEmpty() }?.let {
            try {
                val json = JSONObject(it.toString(Charsets.UTF_8))
                var wrappedJson = com.dalsatia.general.json.JSONObject(json)
                transformer.jsonKey?.let { jsonKey ->
                    wrappedJson = wrappedJson.getJSONObject(jsonKey)
                }

                var result: Match? = null

                // An exception thrown by the transformation leads to a rejected promise.
                try {
                    // A null or non-Match result makes this cast throw, and the catch below
                    // handles it.
                    result = transformer.initObject(wrappedJson) as Match
                } catch (e: Exception) {
                    Log.warning(
                            "JSONTransformer",
                            "Can not instantiate object of type ${Match::class.simpleName} because ${e.cause}"
                    )
                }

                result
            } catch (e: Exception) {
                Log.warning(
                        "JSONTransformer",
                        "Can not transform object of type ${Match::class.simpleName} because $e"
                )
                null
            }
        }

        // fulfill returns Unit, which is never null, so reject runs only when mapping produced
        // null. It always passes notMappable, not the exception that caused the failure.
        mappedObject?.let { fulfill(it) } ?: reject(AnemoneException.notMappable)
    }

    override fun invoke(
            fulfill: (Match) -> Unit,
            reject: (Exception) -> Unit
    ) = mapAndSettle(fulfill, reject)
}
