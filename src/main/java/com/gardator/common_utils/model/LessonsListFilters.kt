/*
 * Holds the filter settings for a lessons list, built either from explicit arguments or from a
 * JSONObject, and written back out by toJSONObject. Both constructors fall back to the shared
 * Defaults values when a setting is missing. The JSON path also drops values it cannot use: an
 * address or tenant that fails to parse, a date that is not in the future, and genders that cannot
 * be converted. The key names written by toJSONObject match those read by the JSON constructor, so
 * a saved filter can be read back. Equality compares all ten fields, while hashCode is derived
 * from the serialized JSON.
 */
package com.gardator.common_utils.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONSerializable
import com.dalsatia.model.activity.ActivityGender
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.extension.mapNotNullCatching
import java.util.Date

class LessonsListFilters : JSONMappable, JSONSerializable {
    val availablePlaces: Boolean
    val sportId: SportId
    val address: Address?
    val tenant: Tenant?
    val favorites: Boolean
    val radius: Int
    val date: Date?
    val userFiltered: Boolean
    val genders: List<ActivityGender>?
    val typeLesson: LessonsFilterType

    /**
     * favorites, radius and userFiltered accept null, and a null here means the default value. A
     * null address, tenant, date or genders stays null.
     */
    constructor(
        availablePlaces: Boolean = Defaults.defaultAvailablePlaces, //default true
        sportId: SportId = Defaults.defaultSportId,
        address: Address? = Defaults.defaultAddress,
        tenant: Tenant? = Defaults.defaultTenant,
        favorites: Boolean? = Defaults.defaultFavorites,             //default false
        radius: Int? = Defaults.defaultRadius,                       //default 50000
        date: Date? = Defaults.defaultDate,
        userFiltered: Boolean? = Defaults.defaultUserFiltered,       //default false
        genders: List<ActivityGender>? = Defaults.defaultGenders,
        typeLesson: LessonsFilterType = Defaults.defaultTypeLesson,
    ) : super() {
        this.availablePlaces = availablePlaces
        this.sportId = sportId
        this.address = address
        this.tenant = tenant
        // Passing favorites = null gives false, so the stored field is never null.
        this.favorites = favorites ?: Defaults.defaultFavorites
        this.radius = radius ?: Defaults.defaultRadius
        this.date = date
        this.userFiltered = userFiltered ?: Defaults.defaultUserFiltered
        this.genders = genders
        this.typeLesson = typeLesson
    }

    /**
     * Both constructors read these values, so changing one affects direct construction and JSON
     * parsing alike.
     */
    class Defaults {
        companion object {
            val defaultAvailablePlaces: Boolean = true
            val defaultSportId: SportId = SportId.PADEL
            val defaultAddress: Address? = null
            val defaultTenant: Tenant? = null
            val defaultFavorites: Boolean = false
            val defaultRadius: Int = 50000
            val defaultDate: Date? = null
            val defaultUserFiltered: Boolean = false
            val defaultGenders: List<ActivityGender>? = null
            val defaultTypeLesson: LessonsFilterType = LessonsFilterType.lesson
        }
    }

    /**
     * Each missing key falls back to its default, or to null for the optional fields.
     */
    constructor(json: JSONObject) : super(json) {
        availablePlaces = json.getBoolean("available_places") ?: Defaults.defaultAvailablePlaces
        sportId = json.getString("sport_id")
            ?.let { SportId(it) }
            ?: Defaults.defaultSportId
        // If the address object fails to parse, address becomes null rather than the whole filter
        // failing to load. The tenant is handled the same way.
        address = json.getJSONObject("address")
            ?.let {
                try {
                    Address(it)
                } catch (e: Exception) {
                    null
                }
            }
        tenant = json.getJSONObject("tenant")
            ?.let {
                try {
                    Tenant(it)
                } catch (e: Exception) {
                    null
                }
            }
        favorites = json.getBoolean("favorites") ?: Defaults.defaultFavorites
        radius = json.getInt("radius") ?: Defaults.defaultRadius
        // A stored date that fails isInFuture reads back as null, so a saved filter with
        // yesterday's date loses its date.
        date = json.getDate("date")
            ?.takeIf { it.isInFuture() }
        userFiltered = json.getBoolean("user_filtered") ?: Defaults.defaultUserFiltered
        // If the key is absent, genders stays null. Otherwise each entry goes through
        // ActivityGender.fromRawValue via mapNotNullCatching.
        genders = json.getStringList("genders")
            ?.mapNotNullCatching { ActivityGender.fromRawValue(it) }
        // fromRawValue uppercases its input, so "course" matches course. An unknown or missing
        // value falls back to lesson.
        typeLesson = LessonsFilterType.fromRawValue(json.getString("type_lesson")) ?: Defaults.defaultTypeLesson
    }

    override fun equals(other: Any?): Boolean {
        if (other !is LessonsListFilters) return false
        return availablePlaces == other.availablePlaces
                && sportId == other.sportId
                && address == other.address
                && tenant == other.tenant
                && favorites == other.favorites
                && radius == other.radius
                && date == other.date
                && userFiltered == other.userFiltered
                && genders == other.genders
                && typeLesson == other.typeLesson
    }

    /**
     * A full JSONObject is built on every call. Because null optional fields are left out of the
     * JSON, they do not contribute to the hash.
     */
    override fun hashCode(): Int {
        return toJSONObject().hashCode()
    }

    /**
     * Null address, tenant, date and genders are omitted rather than written, and the JSON
     * constructor reads an omitted key back as null.
     */
    override fun toJSONObject(): JSONObject = JSONObject().apply {
        putBoolean("available_places", availablePlaces)
        // This value is read back through SportId(it).
        putString("sport_id", sportId.description)
        address?.apply { putObject("address", toJSONObject()) }
        tenant?.apply { putObject("tenant", toJSONObject()) }
        putBoolean("favorites", favorites)
        putInt("radius", radius)
        date?.apply { putDate("date", this) }
        putBoolean("user_filtered", userFiltered)
        // Each gender is written by its description and read back through
        // ActivityGender.fromRawValue.
        genders?.apply { putStringList("genders", map { gender -> gender.description }) }
        putString("type_lesson", typeLesson.rawValue)
    }
}
