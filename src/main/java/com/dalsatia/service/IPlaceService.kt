package com.dalsatia.service

import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.PlaceCreateRequest
import com.gardator.foundation.promise.Promise

interface IPlaceService {
    /**
     * Update reuses the create request type, so editing sends the same shape of data as creating.
     */
    fun updatePlace(placeId: Id, place: PlaceCreateRequest): Promise
    fun fetchPlace(id: Id): Promise
    fun searchPlaces(text: String): Promise
    fun fetchPlaces(pagination: PaginationOptions): Promise
    fun createPlace(place: PlaceCreateRequest): Promise
}
