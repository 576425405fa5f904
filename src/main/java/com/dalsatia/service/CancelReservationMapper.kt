/*
 * Turns a byte response body into one Reservation through the injected JSONTransformer and settles
 * a Promise with it. The bytes are read as text, parsed as JSON, optionally unwrapped by the
 * transformer's jsonKey, then passed to initObject. Any failure on the way becomes null, and a
 * null result is rejected with AnemoneException.notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Reservation
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import org.json.JSONObject

/**
 * Transforms the raw [ByteArray] cancel reservation content into a [Reservation].
 */
internal class CancelReservationMapper(private val transformer: JSONTransformer<*>) : (ByteArray) -> Promise<Reservation> {

    override fun invoke(content: ByteArray) = Promise<Reservation>(executeInBackground = false) { fulfill, reject ->

        val item = if (content.isNotEmpty()) {
            try {
                val data = String(content)

                val json = JSONObject(data)
                val jsonObject = com.dalsatia.general.json.JSONObject(json)

                val key = transformer.jsonKey
                // A non-null jsonKey means the reservation object is nested under that key of the
                // root, so getJSONObject throws if the key is absent and the outer catch turns
                // that into rejection.
                val selfObject = if (key != null) jsonObject.getJSONObject(key) else jsonObject

                try {
                    // A transformer producing something other than a Reservation fails this cast
                    // and is handled like any other instantiation error.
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
