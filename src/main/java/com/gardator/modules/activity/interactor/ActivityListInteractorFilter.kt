/*
 * Holds the filter settings for an activity list, built from explicit values with defaults or from
 * a stored JSON object, and written back by toJSONObject under the same keys. Defaults is the
 * baseline shared by both constructors and by count, which tallies the settings a user has
 * changed. The allowed flags turn the optional activity type into per-kind switches, and equals
 * and hashCode compare filters by value.
 */
package com.gardator.modules.activity.interactor

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.generic.Address
import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.isInFuture
import org.json.JSONException
import java.util.Date

class ActivityListInteractorFilter: JSONMappable, JSONSerializable {

    val availablePlaces: Boolean

    /**
     * Null means no kind is chosen, which makes lessonsAllowed, tournamentsAllowed and
     * leaguesAllowed all return true.
     */
    val activityType: ActivityListInteractorActivityType?

    val sportId: SportId

    val address: Address?

    val tenant: Tenant?

    val favorites: Boolean

    /**
     * Default 50000; count only treats a changed radius as a filter when address is set.
     */
    val radius: Int

    val date: Date?

    val userFiltered: Boolean

    /**
     * Null and empty differ: count adds one for any non-null list, even an empty one, and
     * toJSONObject only writes non-null lists.
     */
    val genders: List<ActivityGender>?

    val tournamentRegistrationTypes: List<TournamentRegistrationType>?

    constructor(
        availablePlaces: Boolean = Defaults.availablePlaces,
        activityType: ActivityListInteractorActivityType? = Defaults.activityType,
        sportId: SportId = Defaults.sportId,
        address: Address? = Defaults.address,
        tenant: Tenant? = Defaults.tenant,
        favorites: Boolean? = Defaults.favorites,
        radius: Int? = Defaults.radius,
        date: Date? = Defaults.date,
        userFiltered: Boolean? = Defaults.userFiltered,
        genders: List<ActivityGender>? = Defaults.genders,
        tournamentRegistrationTypes: List<TournamentRegistrationType>? = Defaults.tournamentRegistrationTypes,
    ): super() {
        // The nullable Boolean and Int parameters fall back to Defaults here, so passing null
        // explicitly gives the same result as omitting them; the other nullable fields stay null.
        this.availablePlaces = availablePlaces
        this.activityType = activityType
        this.sportId = sportId
        this.address = address
        this.tenant = tenant
        this.favorites = favorites ?: Defaults.favorites
        this.radius = radius ?: Defaults.radius
        this.date = date
        this.userFiltered = userFiltered ?: Defaults.userFiltered
        this.genders = genders
        this.tournamentRegistrationTypes = tournamentRegistrationTypes
    }

    /**
     * Changing a value here shifts both what new filters start with and the baseline that count
     * compares against.
     */
    class Defaults {
        companion object {
            val activityType: ActivityListInteractorActivityType? = null
            val address: Address? = null
            val date: Date? = null
            val favorites: Boolean = false
            val genders: List<ActivityGender>? = null
            val tenant: Tenant? = null
            val tournamentRegistrationTypes: List<TournamentRegistrationType>? = null
            val userFiltered: Boolean = false
            val availablePlaces: Boolean = true
            val sportId: SportId = SportId.PADEL
            val radius: Int = 50000
        }
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject): super(json) {
        availablePlaces = json.optBoolean("available_places") ?: Defaults.availablePlaces
        // An absent or unrecognised activity_type yields null, which allows every kind.
        activityType = ActivityListInteractorActivityType.fromRawValue(json.optString("activity_type"))
        sportId = json.optString("sport_id")?.let { SportId(it) } ?: Defaults.sportId
        // Any exception while parsing address or tenant is swallowed and the field becomes null.
        address = json.optJSONObject("address")?.let { try { Address(it) } catch (e: Exception) { null } }
        tenant = json.optJSONObject("tenant")?.let { try { Tenant(it) } catch (e: Exception) { null } }
        favorites = json.optBoolean("favorites") ?: Defaults.favorites
        radius = json.optInt("radius") ?: Defaults.radius
        // Dates in the past are discarded when restoring a stored filter
        date = json.optDate("date")?.takeIf { it.isInFuture() }
        userFiltered = json.optBoolean("user_filtered") ?: Defaults.userFiltered
        // Entries are mapped through ActivityGender.fromRawValue with mapNotNullCatching; a
        // missing key leaves the list null.
        genders = json.optStringList("genders")?.mapNotNullCatching { ActivityGender.fromRawValue(it) }
        tournamentRegistrationTypes = json.optStringList("tournament_registration_types")?.mapNotNullCatching { TournamentRegistrationType.fromRawValue(it) }
    }

    override fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.putBoolean("available_places", availablePlaces)
        // Null fields are omitted rather than written as null, and the JSON constructor reads the
        // missing keys back as null.
        activityType?.also { json.putString("activity_type", it.description) }
        json.putString("sport_id", sportId.description)
        address?.also { json.putObject("address", it.toJSONObject()) }
        tenant?.also { json.putObject("tenant", it.toJSONObject()) }
        json.putBoolean("favorites", favorites)
        json.putInt("radius", radius)
        // A stored date that has since passed is dropped again when the JSON constructor reads it
        // back.
        date?.also { json.putDate("date", it) }
        json.putBoolean("user_filtered", userFiltered)
        genders?.also {
            json.putStringList("genders", it.map { g -> g.description })
        }
        tournamentRegistrationTypes?.also {
            json.putStringList("tournament_registration_types", it.map { rt -> rt.description })
        }
        return json
    }

    val lessonsAllowed: Boolean
        get() = activityType == null || activityType == ActivityListInteractorActivityType.lesson

    val tournamentsAllowed: Boolean
        get() = activityType == null || activityType == ActivityListInteractorActivityType.tournament

    val leaguesAllowed: Boolean
        get() = activityType == null || activityType == ActivityListInteractorActivityType.league

    // Number of filters that differ from the defaults
    val count: Int
        get() {
            // Example: address set, radius 20000 and everything else default gives 2, one for
            // address and one for radius; the same radius with no address gives 0.
            var value = 0
            if (sportId != Defaults.sportId) value += 1
            if (availablePlaces != Defaults.availablePlaces) value += 1
            if (address != Defaults.address) value += 1
            if (tenant != Defaults.tenant) value += 1
            if (radius != Defaults.radius && address != null) value += 1
            if (favorites != Defaults.favorites) value += 1
            if (date != Defaults.date) value += 1
            if (activityType != Defaults.activityType) value += 1
            // Gender choice and userFiltered share one slot; userFiltered only counts while
            // tournaments are allowed, but non-null genders always count.
            if ((userFiltered && tournamentsAllowed) || genders != null) value += 1
            // Registration types count only while tournaments are allowed, so with activityType
            // lesson they add nothing.
            if (tournamentRegistrationTypes != null && tournamentsAllowed) value += 1
            return value
        }

    /**
     * Compares all eleven stored fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ActivityListInteractorFilter) return false
        return (
                availablePlaces == other.availablePlaces &&
                activityType == other.activityType &&
                sportId == other.sportId &&
                address == other.address &&
                tenant == other.tenant &&
                favorites == other.favorites &&
                radius == other.radius &&
                date == other.date &&
                userFiltered == other.userFiltered &&
                genders == other.genders &&
                tournamentRegistrationTypes == other.tournamentRegistrationTypes
        )
    }

    override fun hashCode(): Int {
        // Builds a fresh JSONObject on each call and uses its hashCode, so hashing serializes the
        // whole filter.
        return toJSONObject().hashCode()
    }
}
