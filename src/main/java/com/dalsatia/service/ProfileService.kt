/*
 * Calls the profile endpoints through the IHttpClient. Paths use User.me, except in
 * fetchProfileById and fetchSportLevel, which take a user id. Replies are parsed into models, and
 * deletes map to Unit. Interests fetched or saved go through storeInterests, which parses the raw
 * reply and then writes those same bytes to a file. getSelectedInterests reads that file back
 * without a request.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.interest.ProfileInterest
import com.dalsatia.model.people.User
import com.dalsatia.model.player.PlayerSportPreferences
import com.dalsatia.service.request.PlayerSportPreferencesCreateRequest
import com.dalsatia.service.request.PlayerSportPreferencesUpdateRequest
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.IFileStorage

/**
 * A player's profile on the server: address, sport preferences and interests. The interests last
 * read or saved are kept in a file, so getSelectedInterests answers at once.
 */
class ProfileService(private val httpClient: IHttpClient, private val fileStorage: IFileStorage) : IProfileService {

    /**
     * The file holds the raw bytes of the last interests reply, so they are parsed the same way as
     * a fresh response.
     */
    private val interestsFileName = "profile_interests.data"

    override fun fetchOwnProfile(): Promise<Address?> = fetchProfileById(User.me)

    /**
     * The profile's address, or null when it has none.
     */
    override fun fetchProfileById(userId: Id): Promise<Address?> =
        httpClient.get("/v1/profiles/$userId").map { data -> JSONObject(data).optJSONObject("address")?.let { Address(it) } }

    override fun deleteProfile(): Promise<Unit> = httpClient.delete("/v1/profiles/${User.me}").map { }

    override fun fetchAddresses(): Promise<List<Address>> =
        httpClient.get("/v1/profiles/${User.me}/addresses").flatMap(JSONTransformer { Address(it) }::mapArray)

    /**
     * The address is sent as its JSON turned into a map, which post sends as a JSON body; add
     * posts and update puts to the same collection path.
     */
    override fun addAddress(address: Address): Promise<Address> =
        httpClient.post("/v1/profiles/${User.me}/addresses", address.toJSONObject().toMap())
            .flatMap(JSONTransformer { Address(it) }::mapObject)

    override fun updateAddress(address: Address): Promise<Address> =
        httpClient.put("/v1/profiles/${User.me}/addresses", address.toJSONObject().toMap())
            .flatMap(JSONTransformer { Address(it) }::mapObject)

    /**
     * No address is named; the request goes to the collection path.
     */
    override fun deleteAddress(): Promise<Unit> = httpClient.delete("/v1/profiles/${User.me}/addresses").map { }

    override fun fetchSportPreferences(sportId: SportId): Promise<PlayerSportPreferences> = fetchSportLevel(User.me, sportId)

    override fun fetchSportLevel(userId: Id, sportId: SportId): Promise<PlayerSportPreferences> =
        httpClient.get("/v1/profiles/$userId/sport_preferences/$sportId")
            .flatMap(JSONTransformer { PlayerSportPreferences(it) }::mapObject)

    /**
     * Create sends the sport id in the body alongside the request params; update and delete put it
     * in the path.
     */
    override fun createSportPreferences(sportId: SportId, request: PlayerSportPreferencesCreateRequest): Promise<PlayerSportPreferences> =
        httpClient.post("/v1/profiles/${User.me}/sport_preferences", request.toParams() + ("sport_id" to sportId))
            .flatMap(JSONTransformer { PlayerSportPreferences(it) }::mapObject)

    override fun updateSportPreferences(sportId: SportId, request: PlayerSportPreferencesUpdateRequest): Promise<PlayerSportPreferences> =
        httpClient.patch("/v1/profiles/${User.me}/sport_preferences/$sportId", request.toParams())
            .flatMap(JSONTransformer { PlayerSportPreferences(it) }::mapObject)

    override fun deleteSportPreferences(sportId: SportId): Promise<Unit> =
        httpClient.delete("/v1/profiles/${User.me}/sport_preferences/$sportId").map { }

    override fun fetchInterests(): Promise<List<ProfileInterest>> =
        httpClient.get("/v1/profiles/${User.me}/interests").map(::storeInterests)

    /**
     * A missing file gives an empty list.
     */
    override fun getSelectedInterests(): List<ProfileInterest> =
        fileStorage.readData(interestsFileName)?.let { parseInterests(it) }.orEmpty()

    /**
     * Only the raw type names are sent; the server's reply, not the list sent, is what gets
     * stored.
     */
    override fun saveInterests(selectedInterests: List<ProfileInterest>): Promise<List<ProfileInterest>> =
        httpClient.put("/v1/profiles/${User.me}/interests", selectedInterests.map { it.type.rawValue })
            .map(::storeInterests)

    /**
     * The answer is a list of interest names.
     */
    private fun storeInterests(data: ByteArray): List<ProfileInterest> {
        // Parsing comes before the write, so if parsing throws, the stored file is left as it was.
        val interests = parseInterests(data)
        fileStorage.write(data, interestsFileName)
        return interests
    }

    /**
     * Each array element is turned into text and given to ProfileInterest.
     */
    private fun parseInterests(data: ByteArray): List<ProfileInterest> =
        JSONArray(data).map { ProfileInterest(it.toString()) }
}
