/*
 * Holds the filter settings for the home activities list and can rebuild them from JSON. The first
 * constructor takes values directly with defaults. The JSON constructor reads each field
 * leniently, filling a default or null for missing or unparseable parts rather than failing.
 * equals compares all ten fields, while hashCode uses only sportId; filters that are equal
 * therefore always hash alike, because sportId is one of the compared fields.
 */
package com.gardator.modules.home.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.isInFuture
import java.util.Date

class HomeActivitiesFilter: JSONMappable {
    val availablePlaces: Boolean
    val sportId: SportId
    val address: Address?
    val tenant: Tenant?
    val favorites: Boolean?
    val radius: Int?
    val date: Date?
    val userFiltered: Boolean?
    val genders: List<ActivityGender>?
    val tournamentRegistrationTypes: List<TournamentRegistrationType>?

    constructor(availablePlaces: Boolean = true, sportId: SportId, address: Address? = null, tenant: Tenant? = null, favorites: Boolean? = null, radius: Int? = null, date: Date? = null, userFiltered: Boolean? = null, genders: List<ActivityGender>? = null, tournamentRegistrationTypes: List<TournamentRegistrationType>? = null) {
        this.availablePlaces = availablePlaces
        this.sportId = sportId
        this.address = address
        this.tenant = tenant
        this.favorites = favorites
        this.radius = radius
        this.date = date
        this.userFiltered = userFiltered
        this.genders = genders
        this.tournamentRegistrationTypes = tournamentRegistrationTypes
    }

    constructor(json: JSONObject) : super(json) {
        // When "available_places" gives null, the value is true, matching the default of the other
        // constructor.
        this.availablePlaces = json.optBoolean("available_places") ?: true
        // Without "sport_id" the filter falls back to SportId.PADEL, so sportId is never null.
        this.sportId = json.optString("sport_id")?.let { SportId(it) } ?: SportId.PADEL
        // A malformed address object yields null instead of aborting the whole filter; tenant
        // below works the same way.
        this.address = json.optJSONObject("address")?.let {
            try {
                Address(it)
            } catch (e: Exception) {
                null
            }
        }
        this.tenant = json.optJSONObject("tenant")?.let {
            try {
                Tenant(it)
            } catch (e: Exception) {
                null
            }
        }
        // Unlike availablePlaces, favorites, radius and userFiltered keep null when absent; no
        // default is applied here.
        this.favorites = json.optBoolean("favorites")
        this.radius = json.optInt("radius")
        // Only dates still in the future are kept
        val date = json.optDate("date")
        // Example: a saved filter whose date has already passed loads with date null, the same as
        // a filter saved with no date.
        this.date = if (date != null && date.isInFuture()) date else null
        this.userFiltered = json.optBoolean("user_filtered")
        // mapNotNullCatching drops unknown raw values, so an array holding only unknown genders gives an
        // empty list, not null. Registration types below behave the same.
        this.genders = json.optStringList("genders")?.mapNotNullCatching {
            ActivityGender.fromRawValue(it)
        }
        this.tournamentRegistrationTypes = json.optStringList("tournament_registration_types")?.mapNotNullCatching {
            TournamentRegistrationType.fromRawValue(it)
        }
    }

    /**
     * Lists compare element by element in order, so the same genders listed in a different order
     * make two filters unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is HomeActivitiesFilter) {
            if (this.availablePlaces == other.availablePlaces &&
                    this.sportId == other.sportId &&
                    this.address == other.address &&
                    this.tenant == other.tenant &&
                    this.favorites == other.favorites &&
                    this.radius == other.radius &&
                    this.date == other.date &&
                    this.userFiltered == other.userFiltered &&
                    this.genders == other.genders &&
                    this.tournamentRegistrationTypes == other.tournamentRegistrationTypes) {
                return true
            }
        }
        return false
    }
    /**
     * Filters with the same sport but different other fields share a hash code; equals still tells
     * them apart.
     */
    override fun hashCode(): Int {
        return sportId.hashCode()
    }
}
