/*
 * Sends court create and update requests for a place to the HTTP API and turns each JSON response
 * into a Place. Each public method builds a JSONTransformer whose initObject builds a Place, then
 * chains the HTTP promise through flatMap into a new Promise created with executeInBackground set.
 * That promise hands the response bytes to transformAndSettle, which settles it once with either a
 * Place or AnemoneException.notMappable.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.Place
import com.dalsatia.service.request.CourtCreateRequest
import com.gardator.foundation.logger.Log
import com.gardator.foundation.promise.Promise

class CourtService(private val httpClient: IHttpClient) : ICourtService {


    /**
     * The request body is the request's toMap(), and the path puts placeId.value into the courts
     * collection URL.
     */
    override fun createCourt(placeId: Id, court: CourtCreateRequest): Promise<Place> =
        JSONTransformer(initObject = this::toPlace).let { transformer ->
            httpClient.post("/v1/places/${placeId.value}/courts", court.toMap()).flatMap { bytes ->
                Promise<Place>(executeInBackground = true) { fulfill, reject ->
                    transformAndSettle(transformer, bytes, fulfill, reject)
                }
            }
        }


    /**
     * Works like createCourt but sends a PUT to the URL of the court, built from both
     * placeId.value and court.value.
     */
    override fun updateCourt(
        placeId: Id,
        court: Id,
        courtRequest: CourtCreateRequest
    ): Promise<Place> =
        JSONTransformer(initObject = this::toUpdatedPlace).let { transformer ->
            httpClient.put("/v1/places/${placeId.value}/courts/${court.value}", courtRequest.toMap())
                .flatMap { bytes ->
                    Promise<Place>(executeInBackground = true) { fulfill, reject ->
                        transformAndSettle(transformer, bytes, fulfill, reject)
                    }
                }
        }


    /**
     * Used as the transformer's initObject; a JSONObject that Place cannot be built from throws,
     * and transformAndSettle catches that.
     */
    private fun toPlace(it: JSONObject) = Place(it)
    private fun toUpdatedPlace(it: JSONObject) = Place(it)


    // Parses the response body into a Place; rejects with notMappable when that fails.
    private fun transformAndSettle(
        transformer: JSONTransformer<Place>, bytes: ByteArray,
        fulfill: (Place) -> Unit, reject: (Exception) -> Unit
    ) {
        // Stays null on an empty body or on any failure below, and that null leads to the
        // rejection at the end.
        var obj: Place? = null
        if (bytes.isNotEmpty())
            try {
                obj = JSONObject(org.json.JSONObject(String(bytes, Charsets.UTF_8)))
                    .run {
                        // When jsonKey is set, the Place is read from the nested object under that
                        // key; otherwise the whole root object is used.
                        transformer.jsonKey?.let {
                            getJSONObject(it)
                        } ?: this
                    }
                    .run {
                        // A failure inside Place construction is logged and turned into null here,
                        // so the outer catch does not log it a second time.
                        try {
                            transformer.initObject(this)
                        } catch (ex: Exception) {
                            Log.error(
                                "JSONTransformer",
                                "Can not instantiate object of type ${Place::class.simpleName} because ${ex.cause}"
                            )
                            null
                        }
                    }
            } catch (ex: Exception) {
                Log.error(
                    "JSONTransformer",
                    "Can not transform object of type ${Place::class.simpleName} because $ex"
                )
            }
        // Exactly one callback runs; for example, an empty body or malformed JSON leads to reject,
        // and any built Place leads to fulfill.
        obj?.let(fulfill) ?: reject(AnemoneException.notMappable)
    }
}
