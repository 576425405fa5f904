/*
 * Builds an immutable tournament model, either from explicit values or from a JSON object whose
 * keys are read one by one in the second constructor. Nested JSON is passed on to
 * TournamentRegistrationInfo, ActivityTenant and TournamentTeam. Those parsers run in the order
 * the fields are assigned. Free-form metadata is flattened to strings and later read by the
 * computed text properties. Identity rests solely on tournamentId, so copies that differ in status
 * or teams still count as the same tournament.
 */
package com.dalsatia.model.tournament

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.activity.ActivityStatus
import com.dalsatia.model.activity.ActivityTenant
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.config.SportId
import com.gardator.foundation.extension.getNonEmpty
import java.util.Date

class Tournament: JSONMappable {
    val tournamentId: TournamentId
    val name: String
    val image: String?
    val startDate: Date
    val endDate: Date
    val type: TournamentType
    val tenant: ActivityTenant
    val metaData: Map<String, String>
    val sportId: SportId
    val registrationInfo: TournamentRegistrationInfo
    private val visibility: ActivityVisibility
    val status: ActivityStatus
    val teams: List<TournamentTeam>
    val cancelationReason: TournamentCancelationReason?
    val availablePlaces: Int?

    constructor(
        id: TournamentId,
        name: String,
        image: String?,
        startDate: Date,
        endDate: Date,
        type: TournamentType,
        tenant: ActivityTenant,
        metaData: Map<String, String>,
        sportId: SportId,
        registrationInfo: TournamentRegistrationInfo,
        visibility: ActivityVisibility,
        status: ActivityStatus,
        teams: List<TournamentTeam>,
        cancelationReason: TournamentCancelationReason?,
        availablePlaces: Int?
    ) {
        this.tournamentId = id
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

    /**
     * Parses from JSON. An unrecognised visibility or status throws notMappable, which aborts the
     * whole tournament rather than leaving a default.
     */
    constructor(json: JSONObject) {
        tournamentId = TournamentId(json.getAny("tournament_id"))
        name = json.getString("name")
        // Takes the first images entry that has a url. The result is null when the array or every
        // url is absent.
        image = json.getJSONArray("images")
            ?.mapNotNull { it.optString("url") }
            ?.firstOrNull()
        startDate = json.getDate("start_date")
        endDate = json.getDate("end_date")
        type = TournamentType.fromRawValue(json.getString("type"))
        tenant = ActivityTenant(json.getJSONObject("tenant"))
        // Every metadata value is stringified, so a JSON number 4 is stored as "4". A missing
        // metadata object gives an empty map instead of null.
        metaData = json.optJSONObject("metadata")?.toMap()?.mapValues { it.value.toString() } ?: mapOf()
        sportId = SportId(json.getAny("sport_id"))
        registrationInfo = TournamentRegistrationInfo(json.getJSONObject("registration_info"))
        visibility = ActivityVisibility.fromRawValue(json.getString("visibility"))
            ?: throw AnemoneException.notMappable
        status = ActivityStatus.fromRawValue(json.getString("status"))
            ?: throw AnemoneException.notMappable
        // teams that fail to parse are skipped
        teams = json.getJSONArray("teams")
            ?.mapNotNull {
                // Any exception from one team is swallowed, so a malformed team never aborts the
                // tournament itself. An absent teams array yields an empty list.
                try {
                    TournamentTeam(it)
                } catch (e: Exception) {
                    null
                }
            }
            ?: listOf()
        // Null when cancellation_info or its reason_code is missing. A present code is matched
        // case-insensitively, for example "canceled_by_admin" becomes byAdmin, and any other code
        // falls back to unknown rather than null.
        cancelationReason = json.optJSONObject("cancellation_info")
            ?.optString("reason_code")
            ?.let { TournamentCancelationReason.fromRawValue(it) }
        // Kept exactly as optInt returns it, so callers must handle null.
        availablePlaces = json.optInt("available_places")
    }

    /**
     * Each text property looks up a fixed metadata key and passes it through getNonEmpty. It is
     * null when the key is absent.
     */
    val infoBullet1: String?
        get() = metaData["info_bullet_1"]?.getNonEmpty()

    val infoBullet2: String?
        get() = metaData["info_bullet_2"]?.getNonEmpty()

    val prizes: String?
        get() = metaData["prizes"]?.getNonEmpty()

    val welcomePack: String?
        get() = metaData["welcome_pack"]?.getNonEmpty()

    /**
     * Equality and hashCode both use only tournamentId. Sets and maps therefore keep one entry per
     * id, whichever instance arrived first.
     */
    override fun equals(other: Any?) =
        other is Tournament && other.tournamentId == tournamentId

    override fun hashCode() = tournamentId.hashCode()
}
