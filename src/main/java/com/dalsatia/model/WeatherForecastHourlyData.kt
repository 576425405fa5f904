/*
 * One hour's forecast read from JSON: date, temperature, precipitation probability and an optional
 * cloudiness, compared field by field.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

import java.util.Date

class WeatherForecastHourlyData(val date: Date, val temperature: Double, val precipitationProbability: Double, val cloudiness: Cloudiness?) : JSONMappable() {

    override fun equals(other: Any?): Boolean {
        return (other as? WeatherForecastHourlyData)?.let {
            it.date == this.date &&
                    it.temperature == this.temperature &&
                    it.precipitationProbability == this.precipitationProbability &&
                    it.cloudiness == this.cloudiness
        } ?: false
    }

    /**
     * Hashing by date alone agrees with equals, since equal entries share a date.
     */
    override fun hashCode(): Int = date.hashCode()

    /**
     * Cloudiness is built only when optString returns a value; otherwise it stays null.
     */
    constructor(json: JSONObject) : this(
            json.getDate("date"),
            json.getDouble("temperature"),
            json.getDouble("precipitation_probability"),
            json.optString("cloudiness")?.let { str ->
                Cloudiness(str)
            }
    )
}
