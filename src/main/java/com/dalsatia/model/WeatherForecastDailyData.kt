/*
 * One day's forecast read from JSON: date, low and high temperature, precipitation probability and
 * an optional cloudiness, compared field by field.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

import java.util.Date

class WeatherForecastDailyData(val date: Date, val temperatureLow: Double, val temperatureHigh: Double, val precipitationProbability: Double, val cloudiness: Cloudiness?) : JSONMappable() {

    override fun equals(other: Any?): Boolean {
        return (other as? WeatherForecastDailyData)?.let {
            it.date == this.date &&
                    it.temperatureLow == this.temperatureLow &&
                    it.temperatureHigh == this.temperatureHigh &&
                    it.precipitationProbability == this.precipitationProbability &&
                    it.cloudiness == this.cloudiness
        } ?: false
    }

    /**
     * Only the date is hashed, which agrees with equals because equal entries share a date, though
     * different entries for the same date collide.
     */
    override fun hashCode(): Int = date.hashCode()

    /**
     * Required fields are read with get accessors, and cloudiness is built only when optString
     * returns a value, otherwise it is null.
     */
    constructor(json: JSONObject) : this(
            json.getDate("date"),
            json.getDouble("temperature_low"),
            json.getDouble("temperature_high"),
            json.getDouble("precipitation_probability"),
            json.optString("cloudiness")?.let { str ->
                Cloudiness(str)
            }
    )
}
