/*
 * Builds a list of Reservations from a byte response body through the injected JSONTransformer and
 * settles a Promise with it. The JSON array is either the root of the body or, when the
 * transformer has a jsonKey, the array stored under that key in a root object. Each element then
 * goes through initObject on its own, so one bad element does not sink the rest.
 */
package com.dalsatia.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.match.Reservation
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise
import org.json.JSONObject

/**
 * Transforms the raw [ByteArray] fetch reservations content into a [List<Reservation>] list.
 */
internal class FetchReservationsMapper(private val transformer: JSONTransformer<*>) : (ByteArray) -> Promise<List<Reservation>> {

    override fun invoke(content: ByteArray) = Promise<List<Reservation>>(executeInBackground = false) { fulfill, reject ->

        val list = if (content.isNotEmpty()) {
                try {
                    val data = String(content)

                    // Malformed JSON, a root of the wrong kind or a missing key throws here, and
                    // the outer catch turns that into rejection.
                    val array =  JSONArray(
                            if (transformer.jsonKey != null) {
                                JSONObject(data).getJSONArray(transformer.jsonKey ?: "")
                            } else {
                                org.json.JSONArray(data)
                            }
                    )

                    // Failing elements are dropped, not fatal: an array of three with one bad
                    // element yields two Reservations. An empty or all-bad array is still
                    // fulfilled with an empty list, since only empty content or a parse failure
                    // rejects.
                    array.mapNotNull { selfObject ->
                        val item = try {
                            transformer.initObject(selfObject) as Reservation
                        } catch (e: Exception) {
                            Log.warning("JSONTransformer", "Can not instantiate object of type ${Reservation::class.simpleName} because ${e.cause}")
                            null
                        }

                        item
                    }
                } catch (e: Exception) {
                    Log.warning("JSONTransformer", "Can not transform array of type ${Reservation::class.simpleName} because $e")
                    null
                }
            }
            else {
                null
            }

        if (list != null) {
            fulfill(list)
        } else {
            reject(AnemoneException.notMappable)
        }
    }
}
