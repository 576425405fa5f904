package com.dalsatia.model.generic

import com.dalsatia.general.extension.fromJson
import com.dalsatia.general.extension.toJson
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.model.Coordinate
import java.util.TimeZone

/**
 * Returns "" when the receiver, locality or countryName is null.
 */
internal fun Address?.locationText(): String {
    return toTuple2(this?.locality, this?.countryName)
        ?.let { "${it.value1}, ${it.value2}" }
        ?: ""
}

/**
 * A postal address with its time zone and, when known, its coordinate.
 */
class Address(
    val street: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val locality: String? = null,
    val countryCode: String? = null,
    val countryName: String? = null,
    var timeZone: TimeZone = TimeZone.getDefault(),
    val coordinate: Coordinate? = null,
    // The parts of a community place's address (left null for geocoded and server addresses).
    val fullAddress: String? = null,
    val streetName: String? = null,
    val streetNumber: String? = null,
    val streetPrefix: String? = null,
    val streetSuffix: String? = null,
    val cityCode: String? = null,
    val cadastralReference: String? = null,
    val municipalityCode: String? = null,
    val municipalityName: String? = null,
    val regionCode: String? = null,
    // The place's own name, when the address is a named place (a club, a business).
    val name: String? = null,
) : JSONMappable(), HistorySerializable {

    override val itemType: HistoryItemType = HistoryItemType.ADDRESS

    /**
     * A missing or unknown "timezone" gives the device's zone.
     */
    constructor(json: JSONObject) : this(
        street = json.optString("street"),
        city = json.optString("city"),
        postalCode = json.optString("postal_code"),
        locality = json.optString("locality"),
        countryCode = json.optString("country_code"),
        countryName = json.optString("country_name"),
        timeZone = json.optString("timezone")?.let { id -> TimeZone.getTimeZone(id).takeIf { it.id != "GMT" || id == "GMT" } } ?: TimeZone.getDefault(),
        coordinate = json.optJSONObject("coordinate")?.let { Coordinate.fromJson(it) },
        name = json.optString("name"),
    )

    /**
     * From the device geocoder's answer for a coordinate.
     */
    constructor(address: android.location.Address, coordinate: Coordinate) : this(
        street = address.thoroughfare?.let { street -> address.subThoroughfare?.let { "$street $it" } ?: street },
        city = address.locality,
        postalCode = address.postalCode,
        locality = address.subLocality ?: address.locality,
        countryCode = address.countryCode,
        countryName = address.countryName,
        coordinate = coordinate,
    )

    /**
     * Street, postal code and city, and country, leaving out the missing parts.
     */
    val formattedAddress: String
        get() = listOfNotNull(street, listOfNotNull(postalCode, city).joinToString(" ").takeIf { it.isNotEmpty() }, countryName)
            .joinToString(", ")

    override fun matchesItem(item: HistorySerializable): Boolean =
        (item as? Address)?.let { it.formattedAddress == formattedAddress && it.coordinate == coordinate } ?: false

    override fun toJSONObject(): JSONObject = JSONObject().apply {
        putString("street", street)
        putString("city", city)
        putString("postal_code", postalCode)
        putString("locality", locality)
        putString("country_code", countryCode)
        putString("country_name", countryName)
        putString("timezone", timeZone.id)
        putObject("coordinate", coordinate?.toJson())
        putString("name", name)
    }
}
