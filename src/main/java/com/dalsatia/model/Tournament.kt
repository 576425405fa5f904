/*
 * Builds the tournament model either field by field or from a JSON object, handing nested parts to
 * ActivityTenant, TournamentRegistrationInfo and TournamentTeam. Required keys are read with get
 * calls and optional ones with opt calls. An unrecognized visibility or status aborts parsing with
 * AnemoneException, while team entries that fail are dropped. Selected metadata entries are
 * exposed as properties, and equality and hashing use only the id.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.getNonEmpty
import org.json.JSONException
import java.util.Date

class Tournament : JSONMappable {

    /**
     * Sole basis of equals and hashCode, so two instances with the same id compare equal even when
     * their other fields differ.
     */
    val id: Id<Any>
    val name: String
    val image: String?
    val startDate: Date
    val endDate: Date
    val type: TournamentType
    val tenant: ActivityTenant
    val metaData: Map<String, String>
    val sportId: Id<Any>
    val registrationInfo: TournamentRegistrationInfo
    val visibility: ActivityVisibility
    val status: ActivityStatus
    val teams: List<TournamentTeam>
    val cancelationReason: TournamentCancelationReason?
    val availablePlaces: Int?

    val prizes: String?
        get() = metaData["prizes"]?.let { getNonEmpty(it) }
    /**
     * Like prizes, each of these reads a metaData key whose name differs from the property
     * (welcome_pack, info_bullet_1, info_bullet_2) and passes the raw string through getNonEmpty;
     * a missing key gives null.
     */
    val welcomePack: String?
        get() = metaData["welcome_pack"]?.let { getNonEmpty(it) }
    val bullet1: String?
        get() = metaData["info_bullet_1"]?.let { getNonEmpty(it) }
    val bullet2: String?
        get() = metaData["info_bullet_2"]?.let { getNonEmpty(it) }

    constructor(id: Id<Any>,
                name: String,
                image: String?,
                startDate: Date,
                endDate: Date,
                type: TournamentType,
                tenant: ActivityTenant,
                metaData: Map<String, String>,
                sportId: Id<Any>,
                registrationInfo: TournamentRegistrationInfo,
                visibility: ActivityVisibility,
                status: ActivityStatus,
                teams: List<TournamentTeam>,
                cancelationReason: TournamentCancelationReason?,
                availablePlaces: Int?
    ) {
        this.id = id
        this.name = name
        this.image = image
        this.startDate = startDate
        this.endDate = endDate
        this.type = type
        this.tenant = tenant
        this.metaData = metaData
        this.sportId = sportId
        this.registrationInfo = registrationInfo
        this.visibility = visibility
        this.status = status
        this.teams = teams
        this.cancelationReason = cancelationReason
        this.availablePlaces = availablePlaces
    }

    @Throws(JSONException::class, Throwable::class)
    constructor(json: JSONObject) {
        this.id = Id<Any>(json.getAny("tournament_id"))
        this.name = json.getString("name")

        val images = json.optJSONArray("images")
        // Uses the url from the first images entry that yields one; without an images array the
        // image stays null.
        this.image = images
                ?.flatMap { it.optString("url") }
                ?.firstOrNull()

        this.startDate = json.getDate("start_date")
        this.endDate = json.getDate("end_date")
        this.type = TournamentType.fromRawValue(json.getString("type"))
        this.tenant = ActivityTenant(json.getJSONObject("tenant"))
        // A missing metadata object yields an empty map, so the metadata-backed getters return
        // null instead of failing.
        this.metaData = json.optJSONObject("metadata")?.asMap()?: mapOf()
        this.sportId = Id<Any>(json.getAny("sport_id"))
        this.registrationInfo = TournamentRegistrationInfo(json.getJSONObject("registration_info"))
        // An unrecognized visibility or status makes fromRawValue return null, which aborts the
        // whole tournament with AnemoneException.notMappable.
        this.visibility = ActivityVisibility.fromRawValue(json.getString("visibility"))
            ?: throw AnemoneException.notMappable
        this.status = ActivityStatus.fromRawValue(json.getString("status"))
            ?: throw AnemoneException.notMappable
        // Teams that fail to parse are skipped
        this.teams = json.optJSONArray("teams")
            ?.flatMap { try { TournamentTeam(it) } catch (e: Exception) { null } }
            ?: listOf()

        // Once a reason_code string is read, fromRawValue maps any unrecognized code to unknown,
        // so cancelationReason is null only when no code is read.
        this.cancelationReason = json.optJSONObject("cancellation_info")
            ?.optString("reason_code")
            ?.let { TournamentCancelationReason.fromRawValue(it) }

        this.availablePlaces = json.optInt("available_places")
    }

    override fun equals(other: Any?) = other is Tournament && other.id == id

    override fun hashCode() = id.hashCode()
}
