/*
 * Holds one day's forecast parsed from JSON, where the date and the three numeric fields are
 * required and cloudiness is optional. Equality compares every field, while the hash uses only the
 * date. This stays consistent because equal objects always share a date.
 */
package com.dalsatia.model.weather

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.util.Date

/// Weather forecast daily data.
class WeatherForecastDailyData(
    /// Date.
    val date: Date,

    /// Temperature low.
    val temperatureLow: Double,

    /// Temperature high.
    val temperatureHigh: Double,

    /// Probability for precipitation.
    val precipitationProbability: Double,

    /// Cloudiness.
    val cloudiness: Cloudiness?
) : JSONMappable() {

    override fun equals(other: Any?): Boolean {
        return if (other !is WeatherForecastDailyData) false else other.date == date &&
                other.temperatureLow == temperatureLow && other.temperatureHigh == temperatureHigh &&
                other.precipitationProbability == precipitationProbability && other.cloudiness == cloudiness
    }

    override fun hashCode(): Int {
        return date.hashCode()
    }

    @Throws(Throwable::class)
    constructor(json: JSONObject) : this(
        date = json.getDate("date"),
        temperatureLow = json.getDouble("temperature_low"),
        temperatureHigh = json.getDouble("temperature_high"),
        precipitationProbability = json.getDouble("precipitation_probability"),
        cloudiness = json.optString("cloudiness")?.let { Cloudiness.fromRawValue(it) }
    )
}
