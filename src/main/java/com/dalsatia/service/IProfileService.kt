package com.dalsatia.service

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.service.request.PlayerSportPreferencesCreateRequest
import com.dalsatia.service.request.PlayerSportPreferencesUpdateRequest
import com.gardator.foundation.promise.Promise

interface IProfileService {
    fun fetchOwnProfile(): Promise

    /**
     * Sport preferences are keyed by SportId for create, fetch, update and delete.
     */
    fun createSportPreferences(sportId: SportId, request: PlayerSportPreferencesCreateRequest): Promise

    fun fetchProfileById(userId: Id): Promise

    fun addAddress(address: Address): Promise

    fun fetchSportPreferences(sportId: SportId): Promise

    fun updateSportPreferences(sportId: SportId, request: PlayerSportPreferencesUpdateRequest): Promise
    fun deleteProfile(): Promise

    fun updateAddress(address: Address): Promise
    fun deleteSportPreferences(sportId: SportId): Promise
    fun fetchInterests(): Promise
    fun fetchSportLevel(userId: Id, sportId: SportId): Promise

    fun fetchAddresses(): Promise

    /**
     * This read is synchronous and returns a star-projected list rather than a Promise.
     */
    fun getSelectedInterests(): List<*>

    /**
     * Takes the same untyped list shape that getSelectedInterests returns.
     */
    fun saveInterests(selectedInterests: List<*>): Promise
}
