/*
 * Holds one league, built either from explicit values or from a JSON object. Optional text fields
 * are kept in a string map and read through computed getters. The JSON constructor throws on a
 * visibility or status it cannot map, but silently drops any time frame, round or team that fails
 * to parse. Equality and hashing use only the id.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.getNonEmpty
import java.util.Date

class League : JSONMappable {
    val id: LeagueId
    val name: String
    val startDate: Date
    val endDate: Date
    val tenant: ActivityTenant
    /**
     * The getters below read this map under the keys prizes, welcome_pack, description and poster;
     * any other keys are kept but never read.
     */
    private val metaData: Map<String, String>
    val prizes: String? get() = metaData["prizes"]?.getNonEmpty()
    val welcomePack: String? get() = metaData["welcome_pack"]?.getNonEmpty()
    val descriptionInfo: String? get() = metaData["description"]?.getNonEmpty()
    val poster: String? get() = metaData["poster"]?.getNonEmpty()
    val sportId: SportId
    val registrationInfo: LeagueRegistrationInfo
    val dynamicsInfo: LeagueDynamicsInfo
    val timeFrames: List<LeagueTimeFrame>
    val visibility: ActivityVisibility
    val rounds: List<LeagueRound>
    val hasNextRounds: Boolean
    val status: LeagueStatus
    val teams: List<LeagueTeam>
    val isCanceled: Boolean
    val cancellationReason: TournamentCancelationReason?

    constructor(
        id: LeagueId,
        name: String,
        sportId: SportId,
        visibility: ActivityVisibility,
        startDate: Date,
        endDate: Date,
        registrationInfo: LeagueRegistrationInfo,
        dynamicsInfo: LeagueDynamicsInfo,
        timeFrames: List<LeagueTimeFrame>,
        metaData: Map<String, String>,
        teams: List<LeagueTeam>,
        tenant: ActivityTenant,
        rounds: List<LeagueRound>,
        hasNextRounds: Boolean,
        status: LeagueStatus,
        isCanceled: Boolean,
        cancellationReason: TournamentCancelationReason?
    ) {
        this.id = id
        this.name = name
        this.sportId = sportId
        this.visibility = visibility

        this.startDate = startDate
        this.endDate = endDate

        this.registrationInfo = registrationInfo
        this.dynamicsInfo = dynamicsInfo

        this.timeFrames = timeFrames
        this.metaData = metaData

        this.teams = teams
        this.tenant = tenant
        this.rounds = rounds
        this.hasNextRounds = hasNextRounds
        this.status = status
        this.isCanceled = isCanceled
        this.cancellationReason = cancellationReason
    }

    constructor(json: JSONObject) {
        this.id = LeagueId(json.getAny("league_id"))
        this.name = json.getString("league_name")
        this.startDate = json.getDate("league_start_date")
        this.endDate = json.getDate("league_end_date")
        this.tenant = ActivityTenant(json.getJSONObject("tenant"))

        // The map is filled after assignment through the local mutable reference, and only keys
        // present in the JSON get an entry.
        val metaData = mutableMapOf<String, String>()
        this.metaData = metaData
        json.optString("prizes")?.let { metaData["prizes"] = it }
        json.optString("welcome_pack")?.let { metaData["welcome_pack"] = it }
        json.optString("description")?.let { metaData["description"] = it }
        // The poster is stored as the url string of the nested poster object, not as the object
        // itself.
        json.optJSONObject("poster")?.optString("url")?.let { metaData["poster"] = it }

        this.sportId = SportId(json.getAny("sport_id"))
        this.registrationInfo = LeagueRegistrationInfo(json.getJSONObject("registration_info"))
        this.dynamicsInfo = LeagueDynamicsInfo(json.getJSONObject("dynamics_info"))

        // A time frame whose constructor throws yields null and is left out, so one bad entry does
        // not fail the whole league; a missing array gives an empty list.
        this.timeFrames = json.optJSONArray("timeframes")?.flatMap {
            try {
                LeagueTimeFrame(it)
            } catch (e: Exception) {
                null
            }
        } ?: listOf()

        // An unrecognised visibility string makes the whole league unmappable, unlike the list
        // fields.
        this.visibility = ActivityVisibility.fromRawValue(json.getString("visibility"))
            ?: throw AnemoneException.notMappable


        this.rounds = json.optJSONArray("rounds")?.flatMap {
            try {
                LeagueRound(it)
            } catch (e: Exception) {
                null
            }
        } ?: listOf()
        this.hasNextRounds = json.getBoolean("has_next_rounds")
        this.status = LeagueStatus.fromRawValue(json.getString("league_status"))
            ?: throw AnemoneException.notMappable


        // Teams are read from registered_teams, and bad entries are dropped the same way as
        // rounds.
        this.teams = json.optJSONArray("registered_teams")?.flatMap {
            try {
                LeagueTeam(it)
            } catch (e: Exception) {
                null
            }
        } ?: listOf()
        this.isCanceled = json.getBoolean("is_canceled")
        // The reason is null when cancel_reason or its reason_code is absent; it is set
        // independently of isCanceled.
        val cancelReason = json.optJSONObject("cancel_reason")
        this.cancellationReason = if (cancelReason != null) cancelReason.optString("reason_code")
            ?.let { TournamentCancelationReason.fromRawValue(it) } else null
    }

    /**
     * Only the id counts, consistent with hashCode, so two leagues with the same id are equal even
     * when their other fields differ.
     */
    override fun equals(other: Any?): Boolean = other is League && other.id == id

    override fun hashCode(): Int = id.hashCode()

}
