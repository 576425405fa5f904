/*
 * Handles profile data: addresses, per-sport preferences and interests. Sport preferences have
 * create, fetch, update and delete calls keyed by SportId. Addresses are added, updated, listed
 * and deleted, and deleteAddress takes no argument.
 */
package com.dalsatia.service

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.interest.ProfileInterest
import com.dalsatia.model.player.PlayerSportPreferences
import com.dalsatia.service.request.PlayerSportPreferencesCreateRequest
import com.dalsatia.service.request.PlayerSportPreferencesUpdateRequest
import com.gardator.foundation.promise.Promise

interface IProfileService {
    /**
     * Both profile fetches resolve to a nullable Address, so callers must handle a null result.
     */
    fun fetchOwnProfile(): Promise<Address?>

    fun createSportPreferences(sportId: SportId, request: PlayerSportPreferencesCreateRequest): Promise<PlayerSportPreferences>

    fun fetchProfileById(userId: Id): Promise<Address?>

    fun addAddress(address: Address): Promise<Address>

    fun fetchSportPreferences(sportId: SportId): Promise<PlayerSportPreferences>

    fun updateSportPreferences(sportId: SportId, request: PlayerSportPreferencesUpdateRequest): Promise<PlayerSportPreferences>
    fun deleteProfile(): Promise<Unit>

    fun updateAddress(address: Address): Promise<Address>
    fun deleteAddress(): Promise<Unit>
    fun deleteSportPreferences(sportId: SportId): Promise<Unit>
    fun fetchInterests(): Promise<List<ProfileInterest>>
    /**
     * Unlike fetchSportPreferences, which takes only a sportId, this read also takes a userId.
     */
    fun fetchSportLevel(userId: Id, sportId: SportId): Promise<PlayerSportPreferences>

    fun fetchAddresses(): Promise<List<Address>>

    /**
     * This read is synchronous rather than a Promise.
     */
    fun getSelectedInterests(): List<ProfileInterest>

    /**
     * Takes the same list shape that getSelectedInterests returns.
     */
    fun saveInterests(selectedInterests: List<ProfileInterest>): Promise<List<ProfileInterest>>
}
