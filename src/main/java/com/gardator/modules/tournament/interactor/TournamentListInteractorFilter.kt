/*
 * Holds one set of tournament list filters: sport, address, tenant, radius, start date and
 * genders. It can be built from explicit values, whose defaults come from Defaults and a 50,000
 * radius, or from the JSON that toJSONObject writes. Equality compares all six fields, and the
 * hash is taken from the serialized JSON. countChangedFields reports how many filters differ from
 * the defaults.
 */
package com.gardator.modules.tournament.interactor

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.isInFuture
import java.util.Date

class TournamentListInteractorFilter : JSONMappable, JSONSerializable {
    val sportId: SportId
    val address: Address?
    val tenant: Tenant?
    val radius: Int
    val date: Date?
    val genders: List<ActivityGender>?

    constructor(
        sportId: SportId = Defaults.defaultSportId,
        address: Address? = Defaults.defaultAddress,
        tenant: Tenant? = Defaults.defaultTenant,
        radius: Int = 50_000,
        date: Date? = Defaults.defaultDate,
        genders: List<ActivityGender>? = Defaults.defaultGenders,
    ) : super() {
        this.sportId = sportId
        this.address = address
        this.tenant = tenant
        this.radius = radius
        this.date = date
        this.genders = genders
    }

    /**
     * Keys that are missing or malformed fall back to defaults instead of failing. An address or
     * tenant whose constructor throws becomes null, and the radius falls back to 50,000 when
     * optInt yields null.
     */
    constructor(json: JSONObject) : super(json) {
        sportId = json.optString("sport_id")?.let { SportId(it) } ?: Defaults.defaultSportId
        address = json.optJSONObject("address")?.let {
            try {
                Address(it)
            } catch (e: Exception) {
                null
            }
        }
        tenant = json.optJSONObject("tenant")?.let {
            try {
                Tenant(it)
            } catch (e: Exception) {
                null
            }
        }
        radius = json.optInt("radius") ?: 50_000
        // Only keep dates that have not passed yet
        date = json.optDate("date")?.takeIf { it.isInFuture() }
        genders =
            json.optStringList("genders")?.mapNotNullCatching { ActivityGender.fromRawValue(it) }
    }

    /**
     * A radius change is counted only when no tenant is set, because a tenant gives the location
     * instead. Example: tenant set, radius 10,000 and genders non-null gives 2 (tenant and
     * genders); with no tenant, the same radius counts and gives 3 if an address is also set.
     */
    val countChangedFields
        get() = listOf(
            sportId != Defaults.defaultSportId,
            address != Defaults.defaultAddress,
            tenant != Defaults.defaultTenant,
            tenant == null && radius != 50000,
            date != Defaults.defaultDate,
            genders != null,
        ).count { it }

    class Defaults {
        companion object {
            @JvmStatic
            val defaultSportId: SportId = SportId.PADEL

            @JvmStatic
            val defaultAddress: Address? = null

            @JvmStatic
            val defaultTenant: Tenant? = null

            @JvmStatic
            val defaultDate: Date? = null

            @JvmStatic
            val defaultGenders: List<ActivityGender>? = null
        }
    }

    override fun equals(other: Any?): Boolean =
        other is TournamentListInteractorFilter &&
            sportId == other.sportId &&
            address == other.address &&
            tenant == other.tenant &&
            radius == other.radius &&
            date == other.date &&
            genders == other.genders

    override fun hashCode() = toJSONObject().hashCode()

    /**
     * Null fields are left out, so reading the JSON back gives null for them, which matches their
     * defaults. A saved date is dropped on reading once it has passed.
     */
    override fun toJSONObject() =
        JSONObject().apply {
            putString("sport_id", sportId.description)
            address?.let { putObject("address", it.toJSONObject()) }
            tenant?.let { putObject("tenant", it.toJSONObject()) }
            putInt("radius", radius)
            date?.let { putDate("date", it) }
            genders?.let { genders -> putStringList("genders", genders.map { it.description }) }
        }
}
