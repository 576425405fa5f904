/*
 * Models a match that is read from JSON, written back to JSON and queried for players,
 * registration and capacity. The JSON constructor maps keys into immutable fields, and toJson
 * writes them back under the same keys. The field-by-field constructor backs copy, which the
 * extension functions below use to return altered matches instead of changing this one. Required
 * keys such as match_id, teams, start_date, status and registration_info are read without a guard,
 * so a missing or bad value fails construction, while many optional keys fall back to null or a
 * default. Player, team and capacity values are derived from teams on each access.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.set
import java.math.BigDecimal
import java.util.Date
import com.gardator.foundation.extension.contains
import com.gardator.foundation.extension.firstIndex
import com.gardator.foundation.extension.removing

class Match : JSONMappable, JSONSerializable {
    val id: MatchId
    val teams: List<MatchTeam>
    val results: List<MatchResult>
    val validationRequestUserId: Id?
    val startDate: Date
    val endDate: Date
    val ownerId: Id?
    val rejectUserId: Id?
    val status: MatchStatus
    val sportId: SportId
    val location: String?
    val resourceId: Id?
    val resourceName: String?
    val tenant: MatchTenant?
    val gender: MatchGender?
    val maxLevel: BigDecimal?
    val minLevel: BigDecimal?
    val minLevelConfidence: Double?
    val registrationClosingDate: Date?
    val price: Price?
    val paymentMethodsAllowed: List<PaymentMethodType>?
    val tags: List<String>?
    val description: String?
    val visibility: MatchVisibility?
    val registrationType: MatchRegistrationType
    val registrationStatus: MatchRegistrationStatus
    val playerReviews: List<MatchPlayerReview>?
    val merchantAccessCode: String?
    val type: MatchType
    val isGardatorManaged: Boolean
    /**
     * Maps one id to another. It is built empty when resource_properties is absent, and toJson
     * leaves the key out when the map is empty.
     */
    val resourceProperties: Map<Id, Id>
    val registrationInfo: MatchRegistrationInfo
    /**
     * Defaults to a closed state with an empty list when join_requests_info is absent.
     */
    val joinRequestsInfo: MatchJoinRequestInfo
    val productType: String?
    val leagueId: LeagueId?

    constructor(json: JSONObject) : super(json) {
        // Mandatory keys here and below are read without a fallback, so a missing or unmappable
        // value stops the whole parse.
        id = MatchId(json.getAny("match_id"))
        teams = json.getJSONArray("teams").flatMap { MatchTeam(it) }
        results = json.getJSONArray("results").flatMap { MatchResult(it) }

        // Any failure while building the id, including a missing key, yields null instead of
        // failing the match.
        validationRequestUserId = try {
            Id(json.getAny("validation_request_user_id"))
        } catch (e: Exception) {
            null
        }

        startDate = json.getDate("start_date")
        endDate = json.getDate("end_date")
        // has() only guards presence: a key that is present but invalid is not caught and fails
        // the parse, unlike resource_id below, which swallows errors.
        ownerId = if (json.has("owner_id")) Id(json.getAny("owner_id")) else null
        rejectUserId = if (json.has("reject_user_id")) Id(json.getAny("reject_user_id")) else null
        // An unknown status string makes fromRawValue return null, and the parse then fails with
        // notMappable.
        status = MatchStatus.fromRawValue(json.getString("status")) ?: throw AnemoneException.notMappable
        sportId = SportId(json.getAny("sport_id"))
        location = json.optString("location")
        resourceId = json.optAny("resource_id")?.let { try { Id(it) } catch (e: Exception) { null } }
        resourceName = json.optString("resource_name")
        tenant = if (json.has("tenant")) {
            try {
                MatchTenant(json.getJSONObject("tenant"))
            } catch (e: Exception) {
                null
            }
        } else null
        gender = json.optString("gender")?.let { MatchGender(it) }
        maxLevel = json.optDecimal("max_level", 2)
        minLevel = json.optDecimal("min_level", 2)
        minLevelConfidence = json.optDouble("min_level_confidence")
        // Read from registration_closing_time, the same key toJson writes.
        registrationClosingDate = json.optDate("registration_closing_time")

        price = try {
            Price(json.getAny("price"))
        } catch (e: Exception) {
            null
        }

        // An absent key gives null, while a present key always yields a list.
        paymentMethodsAllowed = if (json.has("payment_methods_allowed")) {
            json.getStringArray("payment_methods_allowed").compactMap { PaymentMethodType.fromRawValue(it) }
        } else null

        tags = json.optStringArray("tags")
        description = json.optString("description")
        visibility = json.optString("visibility")?.let { MatchVisibility.fromRawValue(it) }
        registrationType = MatchRegistrationType.fromRawValue(json.getString("registration_type"))
        registrationStatus = MatchRegistrationStatus.fromRawValue(json.getString("registration_status"))

        // Each review that throws while mapping becomes null instead of failing the whole match.
        playerReviews = json.optJSONArray("player_reviews")?.flatMap {
            try {
                MatchPlayerReview(it)
            } catch (e: Exception) {
                null
            }
        }

        // The code is nested inside an object, and toJson writes it back in the same shape.
        merchantAccessCode = json.optJSONObject("merchant_access_code")?.optString("code")
        // A missing match_type is passed on as an empty string, so fromRawValue decides which type
        // results.
        type = MatchType.fromRawValue(json.optString("match_type") ?: "")
        // An absent flag counts as false.
        isGardatorManaged = json.optBoolean("is_gardator_managed") ?: false

        // Entries whose value is not a valid id are skipped
        resourceProperties = mutableMapOf<Id, Id>().apply {
            // A missing or non-object resource_properties leaves the map empty instead of failing
            // the parse.
            val properties = try {
                json.getJSONObject("resource_properties").asMap()
            } catch (e: Exception) {
                null
            }
            properties?.forEach {
                val value = try { Id(it.value) } catch (e: Exception) { null }
                if (value != null) {
                    // Only the value conversion is guarded, so a key that Id rejects still throws
                    // out of the constructor.
                    this[Id(it.key)] = value
                }
            }
        }

        registrationInfo = MatchRegistrationInfo(json.getJSONObject("registration_info"))
        joinRequestsInfo = if (json.has("join_requests_info")) {
            MatchJoinRequestInfo(json.getJSONObject("join_requests_info"))
        } else {
            // Without join_requests_info, the match is treated as closed to join requests and
            // holds an empty list.
            MatchJoinRequestInfo(MatchJoinRequestInfoStatus.closed, emptyList())
        }
        productType = json.optString("product_type")
        leagueId = try { LeagueId(json.getAny("league_id")) } catch (e: Exception) { null }
    }

    /**
     * Each null argument keeps the current value, so only teams, results and status can change
     * through copy, and every other field is carried over as it is.
     */
    fun copy(
        teams: List<MatchTeam>? = null,
        results: List<MatchResult>? = null,
        status: MatchStatus? = null
    ): Match {
        // Arguments follow the positional order of the secondary constructor, with
        // resourceProperties before tenant, so adding a field means updating both lists in step.
        return Match(
            id,
            teams ?: this.teams,
            results ?: this.results,
            validationRequestUserId,
            startDate,
            endDate,
            ownerId,
            rejectUserId,
            status ?: this.status,
            sportId,
            location,
            resourceId,
            resourceName,
            resourceProperties,
            tenant,
            gender,
            maxLevel,
            minLevel,
            minLevelConfidence,
            registrationClosingDate,
            price,
            paymentMethodsAllowed,
            tags,
            description,
            visibility,
            registrationType,
            registrationStatus,
            playerReviews,
            merchantAccessCode,
            type,
            isGardatorManaged,
            registrationInfo,
            joinRequestsInfo,
            productType,
            leagueId
        )
    }

    /**
     * Assigns every field directly with no checks, unlike the JSON constructor. copy relies on
     * this constructor.
     */
    constructor(
        id: MatchId,
        teams: List<MatchTeam>,
        results: List<MatchResult>,
        validationRequestUserId: Id?,
        startDate: Date,
        endDate: Date,
        ownerId: Id?,
        rejectUserId: Id?,
        status: MatchStatus,
        sportId: SportId,
        location: String?,
        resourceId: Id?,
        resourceName: String?,
        resourceProperties: Map<Id, Id>,
        tenant: MatchTenant?,
        gender: MatchGender?,
        maxLevel: BigDecimal?,
        minLevel: BigDecimal?,
        minLevelConfidence: Double?,
        registrationClosingDate: Date?,
        price: Price?,
        paymentMethodsAllowed: List<PaymentMethodType>?,
        tags: List<String>?,
        description: String?,
        visibility: MatchVisibility?,
        registrationType: MatchRegistrationType,
        registrationStatus: MatchRegistrationStatus,
        playerReviews: List<MatchPlayerReview>?,
        merchantAccessCode: String?,
        type: MatchType,
        isGardatorManaged: Boolean,
        registrationInfo: MatchRegistrationInfo,
        joinRequestsInfo: MatchJoinRequestInfo,
        productType: String?,
        leagueId: LeagueId?
    ) : super() {
        this.id = id
        this.teams = teams
        this.results = results
        this.validationRequestUserId = validationRequestUserId
        this.startDate = startDate
        this.endDate = endDate
        this.ownerId = ownerId
        this.rejectUserId = rejectUserId
        this.status = status
        this.sportId = sportId
        this.location = location
        this.resourceId = resourceId
        this.resourceName = resourceName
        this.resourceProperties = resourceProperties
        this.tenant = tenant
        this.gender = gender
        this.maxLevel = maxLevel
        this.minLevel = minLevel
        this.minLevelConfidence = minLevelConfidence
        this.registrationClosingDate = registrationClosingDate
        this.price = price
        this.paymentMethodsAllowed = paymentMethodsAllowed
        this.tags = tags
        this.description = description
        this.visibility = visibility
        this.registrationType = registrationType
        this.registrationStatus = registrationStatus
        this.playerReviews = playerReviews
        this.merchantAccessCode = merchantAccessCode
        this.type = type
        this.isGardatorManaged = isGardatorManaged
        this.registrationInfo = registrationInfo
        this.joinRequestsInfo = joinRequestsInfo
        this.productType = productType
        this.leagueId = leagueId
    }

    /**
     * Returns the first team marked won, or null when no team is.
     */
    fun winnerTeam(): MatchTeam? {
        return teams.find { it.teamResult == MatchTeam.Result.won }
    }

    /**
     * Returns null whenever tenant is null, even if location is set. Otherwise it starts from the
     * tenant name and appends the locality, falling back to location. For example, name Club with
     * locality Madrid gives "Club - Madrid", and with neither locality nor location it gives just
     * "Club".
     */
    fun formattedLocation(): String? {
        var formattedLocation: String? = null

        tenant?.let {
            formattedLocation = it.name

            it.address.formattedLocality()
                ?.let { formattedLocality ->
                    formattedLocation += " - $formattedLocality"
                }
                ?: location?.let { locationString ->
                    formattedLocation += " - $locationString"
                }
        }

        return formattedLocation
    }

    /**
     * True if any paid registration matches the player by user id, contact id or merchant id. An
     * id that is null on the player never matches, so a player with all three ids null is never
     * reported as paid.
     */
    fun isRegistrationPaid(player: MatchPlayer): Boolean {
        return registrationInfo.registrations
            .any { registration ->
                registration.paid && (
                        (player.userId != null && player.userId == registration.userId)
                                || (player.contactId != null && player.contactId == registration.contactId)
                                || (player.merchantId != null && player.merchantId == registration.merchantId)
                        )
            }
    }

    /**
     * Most optional fields are written only when non-null, so reading the output back gives null
     * for them again.
     */
    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.setString("match_id", id.value)
        json.setJSONArray("teams", JSONArray(teams.map { it.toJson() }))
        json.setJSONArray("results", JSONArray(results.map { it.toJson() }))
        validationRequestUserId?.let {
            json.setString("validation_request_user_id", it.value)
        }
        json.setDate("start_date", startDate)
        json.setDate("end_date", endDate)
        ownerId?.let {
            json.setString("owner_id", it.value)
        }
        rejectUserId?.let {
            json.setString("reject_user_id", it.value)
        }
        json.setString("status", status.rawValue)
        json.setString("sport_id", sportId.value)
        location?.let {
            json.setString("location", it)
        }
        resourceId?.let {
            json.setString("resource_id", it.value)
        }
        resourceName?.let {
            json.setString("resource_name", it)
        }
        // tenant here and registration_closing_time below are passed even when null, so whether
        // the key appears depends on what the setter does with null.
        json.setObject("tenant", tenant?.toJson())
        gender?.let {
            json.setString("gender", it.description)
        }
        maxLevel?.let {
            json.setDecimal("max_level", it)
        }
        minLevel?.let {
            json.setDecimal("min_level", it)
        }
        minLevelConfidence?.let {
            json.setDouble("min_level_confidence", it)
        }
        json.setDate("registration_closing_time", registrationClosingDate)
        price?.let {
            json.setString("price", it.description)
        }
        paymentMethodsAllowed?.let {
            json.setStringArray("payment_methods_allowed", it.map { method -> method.rawValue })
        }
        tags?.let {
            json.setStringArray("tags", it)
        }
        description?.let {
            json.setString("description", it)
        }
        visibility?.let {
            json.setString("visibility", it.description)
        }
        json.setString("registration_type", registrationType.description)
        json.setString("registration_status", registrationStatus.description)
        playerReviews?.let {
            json.setJSONArray("player_reviews", JSONArray(it.map { review -> review.toJson() }))
        }
        merchantAccessCode?.let {
            json.setObject(
                "merchant_access_code", JSONObject(
                    mapOf("code" to it)
                )
            )
        }
        json.setString("match_type", type.description)
        json.setBoolean("is_gardator_managed", isGardatorManaged)

        // An empty map is left out entirely, and the reading constructor turns the missing key
        // back into an empty map.
        if (resourceProperties.isNotEmpty()) {
            val resourcePropertiesJson = JSONObject()
            resourceProperties.forEach {
                resourcePropertiesJson.setString(it.key.value, it.value.value)
            }

            json.setObject("resource_properties", resourcePropertiesJson)
        }

        json.setObject("registration_info", registrationInfo.toJson())
        // join_requests_info is always written, so a closed default built at parse time appears in
        // the output.
        json.setObject("join_requests_info", joinRequestsInfo.toJson())

        productType?.let {
            json.setString("product_type", it)
        }

        leagueId?.let {
            json.setString("league_id", it.value)
        }

        return json
    }

    /**
     * Only id is compared, so a copy with changed teams or status still equals the original and
     * collides with it as a set element or map key.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Match) return false
        return other.id == id
    }

    /**
     * Hashes id alone to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}

/**
 * Removes the player from every team, not just one, and returns a new match. Teams without the
 * player come back with an equal player list.
 */
fun Match.removingPlayer(player: MatchPlayer): Match = this.copy(teams = teams.map { it.copy(players = it.players.removing(player).toList()) })

/**
 * Finds the team's index, appends the player to the stored team's players and puts a copy of the
 * passed team holding that list into the slot. If the team is not found, the same match is
 * returned unchanged. No capacity check is made here.
 */
fun Match.addingPlayer(player: MatchPlayer, team: MatchTeam): Match {
    teams.firstIndex(team)?.let { teamIndex ->
        val playersCopy = teams[teamIndex].players.toMutableList()
        val teamsCopy = teams.toMutableList()
        playersCopy.add(player)
        teamsCopy[teamIndex] = team.copy(players = playersCopy)
        return this.copy(teams = teamsCopy)
    } ?: kotlin.run {
        return this
    }
}

/**
 * Returns the first team that has a player with this userId, or null.
 */
fun Match.teamFor(userId: Id): MatchTeam? = teams.firstOrNull { it.players.contains { it.userId == userId } }

/**
 * A null userId always gives false.
 */
fun Match.userIsPlayer(userId: Id?): Boolean = userId?.let { players.any { it.userId == userId } } ?: false

/**
 * Checks run in order: a null user, registration that is not open, or already being a player each
 * block registration. Free space is not checked here, unlike in registrationAllowed.
 */
fun Match.canRegisterUser(userId: Id?): Boolean = when {
    userId == null -> false
    registrationStatus != MatchRegistrationStatus.open -> false
    userIsPlayer(userId) -> false
    else -> true
}

/**
 * Flattens the players of all teams in team order, and is recomputed on each access.
 */
val Match.players: List<MatchPlayer> get() = this.teams.flatMap { it.players }

/**
 * Needs open registration and at least one team with room.
 */
val Match.registrationAllowed: Boolean get() = registrationStatus == MatchRegistrationStatus.open && hasEmptySpace

val Match.hasEmptySpace: Boolean get() = teams.any { it.hasEmptySpace }

/**
 * Null when compactMap returns fewer entries than there are teams. For example, teams with 1, 2
 * and an unknown count give null, while 1 and 2 give 3.
 */
val Match.emptySpaces: Int? get() {
    val emptySpaces = teams.compactMap { it.emptySpaces }
    return if (emptySpaces.size < teams.size) null else emptySpaces.sum()
}

/**
 * Editing is allowed only in these four statuses, and any other status gives false.
 */
val Match.editAllowed: Boolean get() = listOf(
    MatchStatus.pending,
    MatchStatus.inProgress,
    MatchStatus.played,
    MatchStatus.rejected,
).contains(status)

/**
 * Sums each team's maxPlayers, but once a team has no limit the accumulator becomes null and stays
 * null. For example, 2 and 2 give 4, while 2, then null, then 2 gives null. With no teams the
 * result is 0.
 */
val Match.maxPlayers: Int? get() = teams.fold<MatchTeam, Int?>(0) { acc, currentTeam -> currentTeam.maxPlayers?.let { max -> acc?.let { max + acc } } }

/**
 * Adds up minPlayers across all teams, and no teams gives 0.
 */
val Match.minPlayers: Int get() = teams.fold(0) { acc: Int, currentTeam: MatchTeam -> acc + currentTeam.minPlayers }
