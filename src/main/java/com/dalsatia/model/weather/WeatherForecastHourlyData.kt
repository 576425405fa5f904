/*
 * Holds one hour's forecast parsed from JSON, requiring date, temperature and precipitation
 * probability and treating cloudiness as optional. Equality checks all four fields, while the hash
 * uses only the date, so entries for the same hour share a hash.
 */
package com.dalsatia.model.weather

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.util.Date

/// Weather forecast hourly data.
class WeatherForecastHourlyData(
    /// Date.
    val date: Date,

    /// Temperature.
    val temperature: Double,

    /// Probability for precipitation.
    val precipitationProbability: Double,

    /// Cloudiness.
    val cloudiness: Cloudiness?
) : JSONMappable() {

    override fun equals(other: Any?): Boolean {
        return if (other !is WeatherForecastHourlyData) false else other.date == date &&
                other.temperature == temperature &&
                other.precipitationProbability == precipitationProbability &&
                other.cloudiness == cloudiness
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }

    @Throws(Throwable::class)
    constructor(json: JSONObject) : this(
        date = json.getDate("date"),
        temperature = json.getDouble("temperature"),
        precipitationProbability = json.getDouble("precipitation_probability"),
        cloudiness = json.optString("cloudiness")?.let { Cloudiness.fromRawValue(it) }
    )
}
