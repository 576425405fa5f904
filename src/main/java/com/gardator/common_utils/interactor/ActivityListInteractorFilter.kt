/*
 * Holds the search criteria for an activity list, built either from explicit arguments or from a
 * JSON object and written back out by toJSONObject. Missing values fall back to Defaults, and
 * countActiveFilters counts the fields that differ from those defaults. The allows methods read
 * activityTypes and treat a null list as allowing every kind. equals compares fields directly,
 * while hashCode hashes the serialized JSON.
 */
package com.gardator.common_utils.interactor

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.extension.mapNotNullCatching
import java.util.Date

class ActivityListInteractorFilter : JSONMappable, JSONSerializable {

    val isAvailablePlaces: Boolean
    val activityTypes: ActivityListInteractorActivityTypes
    val sportId: SportId
    val address: Address?
    val tenant: Tenant?
    val isFavorites: Boolean
    val radius: Int
    val date: Date?
    val isUserFiltered: Boolean
    val genders: List<ActivityGender>?
    val tournamentRegistrationTypes: List<TournamentRegistrationType>?

    constructor(
        availablePlaces: Boolean = Defaults.defaultAvailablePlaces,
        activityType: ActivityListInteractorActivityTypes = Defaults.defaultActivityTypes,
        sportId: SportId = Defaults.defaultSportId,
        address: Address? = Defaults.defaultAddress,
        tenant: Tenant? = Defaults.defaultTenant,
        favorites: Boolean? = Defaults.defaultFavorites,
        radius: Int? = Defaults.defaultRadius,
        date: Date? = Defaults.defaultDate,
        userFiltered: Boolean? = Defaults.isDefaultUserFiltered,
        genders: List<ActivityGender>? = Defaults.defaultGenders,
        tournamentRegistrationTypes: List<TournamentRegistrationType>? = Defaults.defaultRegistrationTypes
    ) : super() {
        this.isAvailablePlaces = availablePlaces
        this.activityTypes = activityType
        this.sportId = sportId
        this.address = address
        this.tenant = tenant
        // Passing null for favorites, radius or userFiltered is the same as leaving it out,
        // because each becomes its default. Address, tenant, date, genders and registration types
        // keep null as given.
        this.isFavorites = favorites ?: Defaults.defaultFavorites
        this.radius = radius ?: Defaults.defaultRadius
        this.date = date
        this.isUserFiltered = userFiltered ?: Defaults.isDefaultUserFiltered
        this.genders = genders
        this.tournamentRegistrationTypes = tournamentRegistrationTypes
    }

    constructor(json: JSONObject) : super(json) {
        // optBoolean yields a nullable value here, so a missing key falls back to the default.
        isAvailablePlaces = json.optBoolean("available_places") ?: Defaults.defaultAvailablePlaces
        activityTypes = parseActivityTypes(json)
        sportId = json.optString("sport_id")?.let { SportId(it) } ?: Defaults.defaultSportId
        // A nested object that makes the Address constructor throw becomes null instead of failing
        // the whole filter. Tenant is handled the same way.
        address = json.optJSONObject("address")?.let { jsonObject ->
            try {
                Address(jsonObject)
            } catch (e: Exception) {
                null
            }
        }
        tenant = json.optJSONObject("tenant")?.let { jsonObject ->
            try {
                Tenant(jsonObject)
            } catch (e: Exception) {
                null
            }
        }
        isFavorites = json.optBoolean("favorites") ?: Defaults.defaultFavorites
        radius = json.optInt("radius") ?: Defaults.defaultRadius
        // A stored date that is no longer in the future is dropped. A saved filter reloaded later
        // therefore loses its date and counts one fewer active filter. The argument constructor
        // keeps any date as given.
        date = json.optDate("date")?.takeIf {
            it.isInFuture()
        }
        isUserFiltered = json.optBoolean("user_filtered") ?: Defaults.isDefaultUserFiltered
        // Each raw string goes through parseGender via mapNotNullCatching. A missing key leaves
        // genders null, and countActiveFilters treats null differently from any list, even an
        // empty one.
        genders = json.optStringList("genders")?.mapNotNullCatching { parseGender(it) }
        tournamentRegistrationTypes = json.optStringList("tournament_registration_types")?.mapNotNullCatching { parseRegistrationType(it) }
    }

    /**
     * Adds one for each condition that differs from Defaults, giving a result from 0 to 10. For
     * example, a changed sport with an address set and radius 20000 gives 3: sport, address and
     * radius.
     */
    fun countActiveFilters(): Int {
        var totalCount = 0

        if (sportId != Defaults.defaultSportId) {
            totalCount++
        }

        if (isAvailablePlaces != Defaults.defaultAvailablePlaces) {
            totalCount++
        }

        if (address != Defaults.defaultAddress) {
            totalCount++
        }

        if (tenant != Defaults.defaultTenant) {
            totalCount++
        }

        // Radius counts only when an address is set, so a changed radius without an address adds
        // nothing.
        if (radius != Defaults.defaultRadius && address != null) {
            totalCount++
        }

        if (this.isFavorites != Defaults.defaultFavorites) {
            totalCount++
        }

        if (date != Defaults.defaultDate) {
            totalCount++
        }

        if (activityTypes != Defaults.defaultActivityTypes) {
            totalCount++
        }

        // userFiltered counts only for a tournament-only filter, but a non-null genders list
        // counts on its own. Both share one increment, so having both still adds 1.
        if ((isUserFiltered && activityTypes.isTournamentOnly()) || genders != null) {
            totalCount++
        }

        // Registration types count only with a tournament-only filter. With other activity types
        // they add nothing here, though they are still serialized and compared in equals.
        if (tournamentRegistrationTypes != null && activityTypes.isTournamentOnly()) {
            totalCount++
        }

        return totalCount
    }

    fun hasMultipleFilters(): Boolean {
        return this.countActiveFilters() > 1
    }

    /**
     * An unrestricted null list allows every kind. Otherwise the kind must be in the list, so an
     * empty list allows none; the next two methods work the same way.
     */
    fun allowsLeagueActivities(): Boolean {
        return this.activityTypes.isUnrestricted() || this.activityTypes.containsLeague()
    }

    fun allowsPlayerActivities(): Boolean {
        return this.activityTypes.isUnrestricted() || this.activityTypes.containsPlayerActivity()
    }

    fun allowsTournaments(): Boolean {
        return this.activityTypes.isUnrestricted() || this.activityTypes.containsTournament()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ActivityListInteractorFilter) {
            return false
        }
        // Compares all eleven fields. Favorites, radius and userFiltered were already defaulted in
        // construction, so a filter built with nulls equals one built with those values left out.
        return (
                this.isAvailablePlaces == other.isAvailablePlaces &&
                        this.activityTypes == other.activityTypes &&
                        this.sportId == other.sportId &&
                        this.address == other.address &&
                        this.tenant == other.tenant &&
                        this.isFavorites == other.isFavorites &&
                        this.radius == other.radius &&
                        this.date == other.date &&
                        this.isUserFiltered == other.isUserFiltered &&
                        this.genders == other.genders &&
                        this.tournamentRegistrationTypes == other.tournamentRegistrationTypes
                )
    }

    override fun hashCode(): Int {
        // Hashes the serialized form instead of combining fields, which builds a new JSONObject on
        // every call.
        return this.toJSONObject().hashCode()
    }

    /**
     * These values serve both as constructor fallbacks and as the baseline in countActiveFilters,
     * so changing one changes what a new filter holds and what counts as active.
     */
    class Defaults {
        companion object {
            @JvmStatic
            val defaultAvailablePlaces: Boolean = true
            @JvmStatic
            val defaultActivityTypes: ActivityListInteractorActivityTypes = ActivityListInteractorActivityTypes(null)
            @JvmStatic
            val defaultSportId: SportId = SportId.PADEL
            @JvmStatic
            val defaultAddress: Address? = null
            @JvmStatic
            val defaultTenant: Tenant? = null
            @JvmStatic
            val defaultFavorites: Boolean = false
            @JvmStatic
            val defaultRadius: Int = 50000
            @JvmStatic
            val defaultDate: Date? = null
            @JvmStatic
            val isDefaultUserFiltered: Boolean = false
            @JvmStatic
            val defaultGenders: List<ActivityGender>? = null
            @JvmStatic
            val defaultRegistrationTypes: List<TournamentRegistrationType>? = null
        }
    }

    override fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()

        jsonObject.putBoolean("available_places", this.isAvailablePlaces)

        // A null activity list writes no activity_type key, so parsing the result gives null
        // activities again, which is the unrestricted default. A non-null list is written as raw
        // values, which the list branch of parseActivityTypes reads back.
        activityTypes.activities?.let { activities ->
            jsonObject.putStringList("activity_type", activities.map { it.description })
        }

        jsonObject.putString("sport_id", this.sportId.description)

        address?.let { jsonObject.putObject("address", it.toJSONObject()) }

        tenant?.let { jsonObject.putObject("tenant", it.toJSONObject()) }

        jsonObject.putBoolean("favorites", this.isFavorites)
        jsonObject.putInt("radius", this.radius)
        date?.let { jsonObject.putDate("date", it) }
        jsonObject.putBoolean("user_filtered", this.isUserFiltered)
        genders?.let { genders -> jsonObject.putStringList("genders", genders.map { it.description }) }
        tournamentRegistrationTypes?.let { types ->
            jsonObject.putStringList("tournament_registration_types", types.map { it.description })
        }

        return jsonObject
    }

    companion object {
        // "activity_type" may hold a single raw value or a list of raw values.
        private fun parseActivityTypes(json: JSONObject): ActivityListInteractorActivityTypes {
            // The single-string form is tried first. If the string is absent or matches no raw
            // value, the list form is read instead. For example, "lesson" gives [lesson], while an
            // unknown string falls through to optStringList.
            return json.optString("activity_type")?.let { rawValue ->
                ActivityListInteractorActivityType.fromRawValue(rawValue)?.let {
                    ActivityListInteractorActivityTypes(listOf(it))
                }
            } ?: run {
                // If the key is absent here too, activities stays null, which means unrestricted.
                val activityTypes = json.optStringList("activity_type")?.mapNotNullCatching { rawValue ->
                    parseActivityType(rawValue)
                }
                ActivityListInteractorActivityTypes(activityTypes)
            }
        }

        private fun parseActivityType(rawValue: String): ActivityListInteractorActivityType? {
            return ActivityListInteractorActivityType.fromRawValue(rawValue)
        }

        private fun parseGender(rawValue: String): ActivityGender? {
            return ActivityGender.fromRawValue(rawValue)
        }

        private fun parseRegistrationType(rawValue: String): TournamentRegistrationType? {
            return TournamentRegistrationType.fromRawValue(rawValue)
        }
    }
}
