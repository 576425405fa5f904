/*
 * Holds one match as an immutable model that can be built from explicit values or parsed from a
 * JSONObject, and written back out with toJSONObject. Parsing treats keys in three ways: some must
 * be present and readable, some are looked up optionally, and some are wrapped in try/catch so
 * that any failure becomes null. Serialization omits most null optional fields and adds a derived
 * "status" field that the parser never reads. courtId, paymentMethodsAllowed and
 * isRecurringBooking are read from JSON but not written by toJSONObject. copy can replace only
 * teams and results, and equality and hashing use matchId alone.
 */
package com.dalsatia.model.match

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONArray
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.location.LocationInfo
import com.dalsatia.model.payment.PaymentMethodType
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.putOrRemove

import java.math.BigDecimal
import java.util.Date

class Match : JSONMappable, JSONSerializable {

    /**
     * The only field that equals and hashCode compare, so two instances with the same id count as
     * the same match whatever their other fields hold.
     */
    val matchId: MatchId
    val competitionMode: MatchCompetitionMode?
    val organization: MatchOrganization?
    val teams: List<MatchTeam>
    val results: List<MatchResult>
    /**
     * Null both when the key is absent and when its value can't be turned into an Id, because the
     * parser catches every exception here.
     */
    val validationRequestUserId: Id?
    val startDate: Date
    val endDate: Date
    val ownerId: Id?
    val rejectUserId: Id?
    val gameStatus: MatchGameStatus
    val resultsStatus: MatchResultsStatus
    val sportId: SportId
    val location: String?
    val resourceName: String?
    val tenant: MatchTenant?
    val courtId: Id?
    val locationInfo: LocationInfo
    val gender: MatchGender?
    val maxLevel: BigDecimal?
    val minLevel: BigDecimal?
    val minLevelConfidence: Double?
    val registrationClosingDate: Date?
    val price: Price?
    val paymentMethodsAllowed: List<PaymentMethodType>?
    val description: String?
    val visibility: MatchVisibility?
    val registrationType: MatchRegistrationType
    val registrationStatus: MatchRegistrationStatus
    val merchantAccessCode: String?
    val isGardatorManaged: Boolean
    /**
     * Maps property ids to value ids; the parser drops entries whose value can't be read as an Id,
     * and toJSONObject writes the map only when it is non-empty.
     */
    val resourceProperties: Map<Id, Id>
    val registrationInfo: MatchRegistrationInfo
    /**
     * Never null: when join_requests_info is absent, the parser uses a closed status with an empty
     * list.
     */
    val joinRequestsInfo: MatchJoinRequestInfo
    val productType: String?
    val leagueId: LeagueId?
    val isPremium: Boolean
    /**
     * Nullable, unlike isPremium and isGardatorManaged, so "not reported" stays distinct from
     * false and is omitted again on output.
     */
    val isBooked: Boolean?
    val cancellationReason: MatchCancellationReason?
    val createdAt: Date?
    val isRecurringBooking: Boolean

    /**
     * Stores every argument as given with no validation; the lists and the map are kept by
     * reference, so later changes to a mutable list passed in show through this instance.
     */
    constructor(
        id: MatchId,
        competitionMode: MatchCompetitionMode?,
        organization: MatchOrganization?,
        teams: List<MatchTeam>,
        results: List<MatchResult>,
        validationRequestUserId: Id?,
        startDate: Date,
        endDate: Date,
        ownerId: Id?,
        rejectUserId: Id?,
        gameStatus: MatchGameStatus,
        resultsStatus: MatchResultsStatus,
        sportId: SportId,
        location: String?,
        resourceName: String?,
        resourceProperties: Map<Id, Id>,
        tenant: MatchTenant?,
        courtId: Id?,
        locationInfo: LocationInfo,
        gender: MatchGender?,
        maxLevel: BigDecimal?,
        minLevel: BigDecimal?,
        minLevelConfidence: Double?,
        registrationClosingDate: Date?,
        price: Price?,
        paymentMethodsAllowed: List<PaymentMethodType>?,
        description: String?,
        visibility: MatchVisibility?,
        registrationType: MatchRegistrationType,
        registrationStatus: MatchRegistrationStatus,
        merchantAccessCode: String?,
        isGardatorManaged: Boolean,
        registrationInfo: MatchRegistrationInfo,
        joinRequestsInfo: MatchJoinRequestInfo,
        productType: String?,
        leagueId: LeagueId?,
        isPremium: Boolean,
        isBooked: Boolean?,
        cancellationReason: MatchCancellationReason?,
        createdAt: Date?,
        isRecurringBooking: Boolean
    ) {
        // The parameter is named id, but it is stored as matchId, the field that serialization and
        // equality use.
        this.matchId = id
        this.competitionMode = competitionMode
        this.organization = organization
        this.teams = teams
        this.results = results
        this.validationRequestUserId = validationRequestUserId
        this.startDate = startDate
        this.endDate = endDate
        this.ownerId = ownerId
        this.rejectUserId = rejectUserId
        this.gameStatus = gameStatus
        this.resultsStatus = resultsStatus
        this.sportId = sportId
        this.location = location
        this.resourceName = resourceName
        this.resourceProperties = resourceProperties
        this.tenant = tenant
        this.courtId = courtId
        this.locationInfo = locationInfo
        this.gender = gender
        this.maxLevel = maxLevel
        this.minLevel = minLevel
        this.minLevelConfidence = minLevelConfidence
        this.registrationClosingDate = registrationClosingDate
        this.price = price
        this.paymentMethodsAllowed = paymentMethodsAllowed
        this.description = description
        this.visibility = visibility
        this.registrationType = registrationType
        this.registrationStatus = registrationStatus
        this.merchantAccessCode = merchantAccessCode
        this.isGardatorManaged = isGardatorManaged
        this.registrationInfo = registrationInfo
        this.joinRequestsInfo = joinRequestsInfo
        this.productType = productType
        this.leagueId = leagueId
        this.isPremium = isPremium
        this.isBooked = isBooked
        this.cancellationReason = cancellationReason
        this.createdAt = createdAt
        this.isRecurringBooking = isRecurringBooking
    }

    /**
     * Reads each field from its snake_case key. Exceptions from required reads, and from unknown
     * game or results statuses, propagate to the caller; optional reads fall back to null or to a
     * default.
     */
    constructor(json: JSONObject) : super(json) {
        this.matchId = MatchId(json.getAny("match_id"))
        // MatchCompetitionMode.fromRawValue needs an exact, case-sensitive match, so an unknown or
        // lower-case value gives null rather than an error.
        this.competitionMode = json.optString("competition_mode")?.let { MatchCompetitionMode.fromRawValue(it) }
        this.organization = json.optString("match_organization")?.let { MatchOrganization.fromRawValue(it) }
        // Each element of the array is passed straight to the MatchTeam constructor, so an element
        // that fails to parse makes the whole match fail.
        this.teams = json.getJSONArray("teams").mapNotNull { toMatchTeam(it) }
        this.results = json.getJSONArray("results").mapNotNull { toMatchResult(it) }
        this.validationRequestUserId = try { Id(json.getAny("validation_request_user_id")) } catch (_: Exception) { null }
        this.startDate = json.getDate("start_date")
        this.endDate = json.getDate("end_date")
        // The has check only covers a missing key; if owner_id is present but Id rejects it, the
        // exception is not caught here.
        this.ownerId = if (json.has("owner_id")) Id(json.getAny("owner_id")) else null
        this.rejectUserId = if (json.has("reject_user_id")) Id(json.getAny("reject_user_id")) else null
        // Unlike the optional enums, an unrecognized status throws: for example, "pending" fails
        // because MatchGameStatus matching is case-sensitive and expects "PENDING".
        this.gameStatus = MatchGameStatus.fromRawValue(json.getString("game_status")) ?: throw AnemoneException.notMappable
        this.resultsStatus = MatchResultsStatus.fromRawValue(json.getString("results_status")) ?: throw AnemoneException.notMappable
        this.sportId = SportId(json.getAny("sport_id"))
        this.location = json.optString("location")
        this.resourceName = json.optString("resource_name")
        // A tenant that is missing or malformed gives null instead of failing the whole match.
        this.tenant = try { MatchTenant(json.getJSONObject("tenant")) } catch (_: Exception) { null }
        this.courtId = if (json.has("court_id")) Id(json.getAny("court_id")) else null
        this.locationInfo = LocationInfo(json.getJSONObject("location_info"))
        this.gender = json.optString("gender")?.let { MatchGender.fromRawValue(it) }
        this.maxLevel = json.optBigDecimal("max_level", 2)
        this.minLevel = json.optBigDecimal("min_level", 2)
        this.minLevelConfidence = json.optDouble("min_level_confidence")
        // The JSON key is registration_closing_time, and toJSONObject writes the same key.
        this.registrationClosingDate = json.optDate("registration_closing_time")
        // Any exception from reading or converting the price gives null.
        this.price = try { fromAny(json.getAny("price")) } catch (_: Exception) { null }
        // Null means the key was absent, which is kept distinct from a present but empty list.
        this.paymentMethodsAllowed = if (json.has("payment_methods_allowed")) {
            json.getStringList("payment_methods_allowed").mapNotNullCatching { PaymentMethodType.fromRawValue(it) }
        } else {
            null
        }
        this.description = json.optString("description")?.getNonEmpty()
        this.visibility = json.optString("visibility")?.let { MatchVisibility.fromRawValue(it) }
        this.registrationType = MatchRegistrationType.fromRawValue(json.getString("registration_type"))
        this.registrationStatus = MatchRegistrationStatus.fromRawValue(json.getString("registration_status"))
        // The code sits one level down under merchant_access_code.code, and toJSONObject rebuilds
        // that same nesting.
        this.merchantAccessCode = json.optJSONObject("merchant_access_code")?.optString("code")
        // Comparing with true turns both an absent value and false into false.
        this.isGardatorManaged = (json.optBoolean("is_gardator_managed") == true)
        val resourceProperties = mutableMapOf<Id, Id>()
        // A missing or non-object resource_properties gives null here, which leaves the map empty.
        val resourceMap = (try { json.getJSONObject("resource_properties").toMap() } catch (_: Exception) { null })
        // Entries whose value can't be read as an Id are skipped
        resourceMap?.forEach { (rawKey, rawValue) ->
            val value = try { Id(rawValue) } catch (_: Exception) { null }
            if (value != null) {
                // Only the value is guarded: if the key can't be turned into an Id, the exception
                // propagates out of the constructor.
                val key = Id(rawKey)
                resourceProperties.putOrRemove(key, value)
            }
        }
        this.resourceProperties = resourceProperties
        this.registrationInfo = MatchRegistrationInfo(json.getJSONObject("registration_info"))
        this.joinRequestsInfo = if (json.has("join_requests_info")) {
            MatchJoinRequestInfo(json.getJSONObject("join_requests_info"))
        } else {
            // Default used when the key is absent; a present but malformed object still throws.
            MatchJoinRequestInfo(MatchJoinRequestInfoStatus.closed, emptyList())
        }
        this.productType = json.optString("product_type")
        this.leagueId = try { LeagueId(json.getAny("league_id")) } catch (_: Exception) { null }
        this.isPremium = (json.optBoolean("is_premium") == true)
        this.isBooked = json.optBoolean("is_booked")
        // MatchCancellationReason upper-cases the input before matching, so "canceled_by_owner"
        // maps to cancelledByOwner, while an unknown code gives null.
        this.cancellationReason = json.optString("cancellation_reason_code")?.let { MatchCancellationReason.fromRawValue(it) }
        this.createdAt = json.optDate("created_at")
        // Only presence is checked: any non-null configuration id makes this true.
        this.isRecurringBooking = json.optAny("recurring_match_configuration_id") != null
    }

    // Single status value derived from the game status and, once played, the results status
    private fun statusLabel(gameStatus: MatchGameStatus, resultsStatus: MatchResultsStatus): String? {
        // Order matters. The game status is checked first, so Pending, InProgress and Canceled win
        // whatever the results status is. Only a Played game reaches the results branches: Played
        // with Validating gives "VALIDATING", and Played with a results status not listed below
        // gives null.
        return when {
            gameStatus == MatchGameStatus.Pending -> "PENDING"
            gameStatus == MatchGameStatus.InProgress -> "IN_PROGRESS"
            gameStatus == MatchGameStatus.Canceled -> "CANCELED"
            // WaitingFor is reported as "PLAYED", because the game is over but results are not yet
            // in.
            resultsStatus == MatchResultsStatus.WaitingFor -> "PLAYED"
            resultsStatus == MatchResultsStatus.Validating -> "VALIDATING"
            resultsStatus == MatchResultsStatus.Confirmed -> "CONFIRMED"
            resultsStatus == MatchResultsStatus.Rejected -> "REJECTED"
            resultsStatus == MatchResultsStatus.Expired -> "EXPIRED"
            else -> null
        }
    }

    private fun toMatchTeam(it: JSONObject) = MatchTeam(it)

    private fun toMatchResult(it: JSONObject) = MatchResult(it)

    /**
     * Optional fields are written only when non-null, except tenant and registration_closing_time,
     * which are passed through even when null, so how null is written depends on putObject and
     * putDate.
     */
    override fun toJSONObject(): JSONObject = JSONObject().also {
        it.putString("match_id", matchId.value)
        competitionMode?.let { value -> it.putString("competition_mode", value.rawValue) }
        organization?.let { value -> it.putString("match_organization", value.rawValue) }
        it.putArray("teams", JSONArray(teams.map { value -> value.toJSONObject() }))
        it.putArray("results", JSONArray(results.map { value -> value.toJSONObject() }))
        validationRequestUserId?.let { value -> it.putString("validation_request_user_id", value.value) }
        it.putDate("start_date", startDate)
        it.putDate("end_date", endDate)
        ownerId?.let { value -> it.putString("owner_id", value.value) }
        rejectUserId?.let { value -> it.putString("reject_user_id", value.value) }
        // A derived field with no matching property; the JSON constructor ignores it.
        it.putString("status", statusLabel(gameStatus, resultsStatus))
        it.putString("game_status", gameStatus.rawValue)
        it.putString("results_status", resultsStatus.rawValue)
        it.putString("sport_id", sportId.value)
        location?.let { value -> it.putString("location", value) }
        resourceName?.let { value -> it.putString("resource_name", value) }
        it.putObject("tenant", tenant?.toJSONObject())
        it.putObject("location_info", locationInfo.toJSONObject())
        gender?.let { value -> it.putString("gender", value.description) }
        maxLevel?.let { value -> it.putBigDecimal("max_level", value) }
        minLevel?.let { value -> it.putBigDecimal("min_level", value) }
        minLevelConfidence?.let { value -> it.putDouble("min_level_confidence", value) }
        it.putDate("registration_closing_time", registrationClosingDate)
        price?.let { value -> it.putString("price", value.description) }
        description?.let { value -> it.putString("description", value) }
        visibility?.let { value -> it.putString("visibility", value.description) }
        it.putString("registration_type", registrationType.description)
        it.putString("registration_status", registrationStatus.description)
        merchantAccessCode?.let { payload -> it.putObject("merchant_access_code", JSONObject(mapOf("code" to payload))) }
        it.putBoolean("is_gardator_managed", isGardatorManaged)
        // Skipped when empty, which matches the parser: an absent resource_properties also gives
        // an empty map.
        if (resourceProperties.isNotEmpty()) {
            val properties = JSONObject()
            resourceProperties.forEach { (key, value) ->
                properties.putString(key.value, value.value)
            }
            it.putObject("resource_properties", properties)
        }
        it.putObject("registration_info", registrationInfo.toJSONObject())
        it.putObject("join_requests_info", joinRequestsInfo.toJSONObject())
        productType?.let { value -> it.putString("product_type", value) }
        leagueId?.let { value -> it.putString("league_id", value.value) }
        it.putBoolean("is_premium", isPremium)
        isBooked?.let { value -> it.putBoolean("is_booked", value) }
        cancellationReason?.let { value -> it.putString("cancellation_reason_code", value.rawValue) }
        createdAt?.let { value -> it.putDate("created_at", value) }
    }

    /**
     * Only teams and results can be replaced, and passing null keeps the current list. Every other
     * field, including the resourceProperties map, is shared with the original.
     */
    fun copy(
        teams: List<MatchTeam>? = null,
        results: List<MatchResult>? = null
    ): Match = Match(
        id = matchId,
        competitionMode = competitionMode,
        organization = organization,
        teams = teams ?: this.teams,
        results = results ?: this.results,
        validationRequestUserId = validationRequestUserId,
        startDate = startDate,
        endDate = endDate,
        ownerId = ownerId,
        rejectUserId = rejectUserId,
        gameStatus = gameStatus,
        resultsStatus = resultsStatus,
        sportId = sportId,
        location = location,
        resourceName = resourceName,
        resourceProperties = resourceProperties,
        tenant = tenant,
        courtId = courtId,
        locationInfo = locationInfo,
        gender = gender,
        maxLevel = maxLevel,
        minLevel = minLevel,
        minLevelConfidence = minLevelConfidence,
        registrationClosingDate = registrationClosingDate,
        price = price,
        paymentMethodsAllowed = paymentMethodsAllowed,
        description = description,
        visibility = visibility,
        registrationType = registrationType,
        registrationStatus = registrationStatus,
        merchantAccessCode = merchantAccessCode,
        isGardatorManaged = isGardatorManaged,
        registrationInfo = registrationInfo,
        joinRequestsInfo = joinRequestsInfo,
        productType = productType,
        leagueId = leagueId,
        isPremium = isPremium,
        isBooked = isBooked,
        cancellationReason = cancellationReason,
        createdAt = createdAt,
        isRecurringBooking = isRecurringBooking
    )

    /**
     * Any non-Match value, or null, gives false, because the safe cast yields null and null never
     * equals the non-null matchId.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? Match)?.matchId == matchId
    }

    /**
     * Based on matchId alone, so it stays consistent with equals.
     */
    override fun hashCode(): Int = matchId.hashCode()
}
