/*
 * Models a league parsed from JSON: dates, tenant, sport, registration and dynamics settings, time
 * frames, rounds, registered teams, status and cancellation. The JSON constructor reads scalar
 * fields as required, turns unrecognised visibility or status text into
 * AnemoneException.notMappable, and parses each list element on its own so a malformed team, round
 * or time frame is dropped rather than failing the whole league. Free-text fields go into metaData
 * and are exposed through the description, poster, prizes and welcomePack getters via getNonEmpty.
 * Equality and hashing use only leagueId.
 */
package com.dalsatia.model.league

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.activity.ActivityTenant
import com.dalsatia.model.activity.ActivityVisibility
import com.dalsatia.model.config.SportId
import com.dalsatia.model.tournament.TournamentCancelationReason
import com.gardator.foundation.extension.getNonEmpty
import java.util.Date
import java.util.LinkedHashMap

class League : JSONMappable {

    /**
     * Two League objects with the same leagueId are equal even if names, rounds or teams differ,
     * so an older and a newer parse of the same league compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is League && other.leagueId == this.leagueId
    }

    /**
     * Hashes only leagueId to stay consistent with equals, so leagues can serve as keys in hash
     * maps and sets.
     */
    override fun hashCode(): Int {
        return leagueId.hashCode()
    }

    /**
     * Direct constructor; metaData should use the same keys the getters read: prizes,
     * welcome_pack, description and poster.
     */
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
        metaData: MutableMap<String, String?>,
        teams: List<LeagueTeam>,
        tenant: ActivityTenant,
        rounds: List<LeagueRound>,
        hasNextRounds: Boolean,
        status: LeagueStatus,
        isCanceled: Boolean,
        cancellationReason: TournamentCancelationReason?,
    ) : super() {
        this.leagueId = id
        this.leagueName = name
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

    constructor(json: JSONObject) : super() {
        leagueId = LeagueId(json.getAny("league_id"))
        leagueName = json.getString("league_name")
        startDate = json.getDate("league_start_date")
        endDate = json.getDate("league_end_date")

        tenant = ActivityTenant(json.getJSONObject("tenant"))

        // LinkedHashMap keeps insertion order; a key is added only when its JSON value exists, so
        // an absent field leaves the matching getter with a null lookup.
        metaData = LinkedHashMap<String, String?>().apply {
            json.optString("prizes")?.let { put("prizes", it) }
            json.optString("welcome_pack")?.let { put("welcome_pack", it) }
            json.optString("description")?.let { put("description", it) }
            // The poster URL sits one level down, under poster.url, and is stored flat under the
            // poster key.
            json.optJSONObject("poster")?.optString("url")?.let { put("poster", it) }
        }

        sportId = SportId(json.getAny("sport_id"))

        registrationInfo = LeagueRegistrationInfo(json.getJSONObject("registration_info"))
        dynamicsInfo = LeagueDynamicsInfo(json.getJSONObject("dynamics_info"))

        // A missing timeframes array gives an empty list; elements whose constructor throws are
        // skipped by mapNotNull.
        timeFrames = json.optJSONArray("timeframes")?.mapNotNull {
            parseTimeFrame(it)
        } ?: emptyList()

        // Unrecognised visibility text throws instead of defaulting, so the whole league fails to
        // map.
        visibility = ActivityVisibility.fromRawValue(json.getString("visibility")) ?: throw AnemoneException.notMappable

        rounds = json.optJSONArray("rounds")?.mapNotNull {
            parseRound(it)
        } ?: emptyList()

        hasNextRounds = json.getBoolean("has_next_rounds")

        status = LeagueStatus.fromRawValue(json.getString("league_status")) ?: throw AnemoneException.notMappable

        teams = json.optJSONArray("registered_teams")?.mapNotNull {
            parseTeam(it)
        } ?: emptyList()

        isCanceled = json.getBoolean("is_canceled")
        // Stays null when cancel_reason or its reason_code is absent.
        cancellationReason = json.optJSONObject("cancel_reason")?.optString("reason_code")?.let { TournamentCancelationReason.fromRawValue(it) }
    }

    private companion object {
        /**
         * Each parse helper catches any Exception and returns null so mapNotNull drops that
         * element; with three registered teams where one fails to parse, teams holds two.
         */
        private fun parseTeam(it: JSONObject): LeagueTeam? = try {
            LeagueTeam(it)
        } catch (e: Exception) {
            null
        }

        private fun parseTimeFrame(it: JSONObject): LeagueTimeFrame? = try {
            LeagueTimeFrame(it)
        } catch (e: Exception) {
            null
        }

        private fun parseRound(it: JSONObject): LeagueRound? = try {
            LeagueRound(it)
        } catch (e: Exception) {
            null
        }
    }

    val leagueId: LeagueId
    val leagueName: String
    val sportId: SportId

    val startDate: Date
    val endDate: Date

    private val visibility: ActivityVisibility

    val registrationInfo: LeagueRegistrationInfo
    val dynamicsInfo: LeagueDynamicsInfo
    val timeFrames: List<LeagueTimeFrame>

    private val metaData: Map<String, String?>

    val teams: List<LeagueTeam>

    val tenant: ActivityTenant

    val rounds: List<LeagueRound>
    val hasNextRounds: Boolean

    val status: LeagueStatus

    private val isCanceled: Boolean
    val cancellationReason: TournamentCancelationReason?

    val description: String? get() = metaData["description"]?.getNonEmpty()

    val poster: String? get() = metaData["poster"]?.getNonEmpty()

    val prizes: String? get() = metaData["prizes"]?.getNonEmpty()

    val welcomePack: String? get() = metaData["welcome_pack"]?.getNonEmpty()
}
