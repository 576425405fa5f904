/*
 * Parses a byte response body as JSON and builds a single Reservation from it through the injected
 * JSONTransformer, resolving a Promise with the outcome. Every step from decoding to instantiation
 * is guarded, so malformed input never escapes as an exception. Instead the result becomes null,
 * and a null result is rejected with AnemoneException.notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Reservation
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import org.json.JSONObject

/**
 * Transforms the raw [ByteArray] fetch reservation content into a [Reservation].
 */
internal class FetchReservationMapper(private val transformer: JSONTransformer<*>) : (ByteArray) -> Promise<Reservation> {

    override fun invoke(content: ByteArray) = Promise<Reservation>(executeInBackground = false) { fulfill, reject ->

        val item = if (content.isNotEmpty()) {
            try {
                val data = String(content)

                val json = JSONObject(data)
                val jsonObject = com.dalsatia.general.json.JSONObject(json)

                val key = transformer.jsonKey
                // Uses the object under jsonKey when the transformer defines one, otherwise the
                // root object itself.
                val selfObject = if (key != null) jsonObject.getJSONObject(key) else jsonObject

                // A separate try means a failed initObject or cast is logged as an instantiation
                // error, distinct from the outer parse error, though both end in rejection.
                try {
                    transformer.initObject(selfObject) as Reservation
                } catch (e: Exception) {
                    Log.warning("JSONTransformer", "Can not instantiate object of type ${Reservation::class.simpleName} because ${e.cause}")
                    null
                }
            } catch (e: Exception) {
                Log.warning("JSONTransformer", "Can not transform object of type ${Reservation::class.simpleName} because $e")
                null
            }
        } else {
            null
        }

        if (item != null) {
            fulfill(item)
        } else {
            reject(AnemoneException.notMappable)
        }
    }
}
