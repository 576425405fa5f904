/*
 * Creates, updates, fetches and searches places; create and update share PlaceCreateRequest and
 * both resolve to the resulting Place.
 */
package com.dalsatia.service

import com.dalsatia.model.location.Place

import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PlaceCreateRequest
import com.gardator.foundation.promise.Promise

interface IPlaceService {
    fun updatePlace(placeId: Id, place: PlaceCreateRequest): Promise<Place>
    fun fetchPlace(id: Id): Promise<Place>
    fun searchPlaces(text: String): Promise<List<Place>>
    fun fetchUserPlaces(pagination: PaginationOptions): Promise<List<Place>>
    fun createPlace(place: PlaceCreateRequest): Promise<Place>
}
