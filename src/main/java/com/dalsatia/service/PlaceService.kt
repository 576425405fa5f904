/*
 * Wraps the place endpoints of an HTTP API in calls that return promises. Each public method sends
 * one request through the injected client to a path under /v1/places. It then flat-maps the JSON
 * reply through a JSONTransformer whose lambda calls a private mapper, and every mapper builds a
 * Place straight from a JSONObject. Single-place calls use mapObject and list calls use mapArray.
 * The client is the only state, so calls need no set order.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.Place
import com.dalsatia.model.location.PlaceType
import com.dalsatia.model.people.User
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PlaceCreateRequest
import com.gardator.foundation.promise.Promise

class PlaceService(private val httpClient: IHttpClient) : IPlaceService {

    private fun mapCreatedPlace(it: JSONObject): Place {
        return Place(it)
    }

    private fun mapFetchedPlace(it: JSONObject): Place {
        return Place(it)
    }

    private fun mapUserPlace(it: JSONObject): Place {
        return Place(it)
    }

    private fun mapSearchedPlace(it: JSONObject): Place {
        return Place(it)
    }

    private fun mapUpdatedPlace(it: JSONObject): Place {
        return Place(it)
    }

    override fun createPlace(place: PlaceCreateRequest): Promise<Place> {
        val transformer = JSONTransformer { mapCreatedPlace(it) }
        return httpClient.post("/v1/places", place.toMap()).flatMap(transformer::mapObject)
    }

    override fun fetchPlace(id: Id): Promise<Place> {
        val transformer = JSONTransformer { mapFetchedPlace(it) }
        return httpClient.get("/v1/places/" + id.value, null).flatMap(transformer::mapObject)
    }

    override fun fetchUserPlaces(pagination: PaginationOptions): Promise<List<Place>> {
        // These filters keep results to places created by User.me with the customer type's raw
        // value. Pagination entries are added afterwards, so a pagination key with the same name
        // would replace one of them.
        val parameters = mutableMapOf<String, Any>("creator_id" to User.me, "type" to PlaceType.customer.rawValue).apply {
            putAll(pagination.toQueryMap())
        }
        val transformer = JSONTransformer<Place> { mapUserPlace(it) }
        return httpClient.get("/v1/places", parameters).flatMap(transformer::mapArray)
    }

    override fun searchPlaces(text: String): Promise<List<Place>> {
        // The search text goes as q, with the same creator and type filters as fetchUserPlaces but
        // no pagination.
        val parameters = mapOf(
                "q" to text,
                "creator_id" to User.me,
                "type" to PlaceType.customer.rawValue
        )
        val transformer = JSONTransformer<Place> { mapSearchedPlace(it) }
        return httpClient.get("/v1/places/autocomplete_location", parameters).flatMap(transformer::mapArray)
    }

    override fun updatePlace(placeId: Id, place: PlaceCreateRequest): Promise<Place> {
        val transformer = JSONTransformer { mapUpdatedPlace(it) }
        // Sends the same create-request body with PUT to the place's own path.
        return httpClient.put("/v1/places/" + placeId.value, place.toMap()).flatMap(transformer::mapObject)
    }
}
