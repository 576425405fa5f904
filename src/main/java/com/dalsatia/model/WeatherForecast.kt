/*
 * Holds hourly and daily forecast lists parsed from JSON, with value equality over both lists and
 * copy helpers that replace one list while keeping the other.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class WeatherForecast(val hourly: List<WeatherForecastHourlyData>, val daily: List<WeatherForecastDailyData>) : JSONMappable() {

    constructor(json: JSONObject) : this(
            json.getJSONArray("hourly").flatMap {
                // A malformed hourly or daily entry yields null instead of throwing, so one bad
                // entry does not abort the whole forecast.
                try {
                    WeatherForecastHourlyData(it)
                } catch (ex: Exception) {
                    null
                }
            },
            json.getJSONArray("daily").flatMap {
                try {
                    WeatherForecastDailyData(it)
                } catch (ex: Exception) {
                    null
                }
            }
    )

    /**
     * Builds a new forecast and leaves this instance unchanged.
     */
    fun copyHourly(hourly: List<WeatherForecastHourlyData>): WeatherForecast = WeatherForecast(
            hourly = hourly,
            daily = this.daily
    )

    fun copyDaily(daily: List<WeatherForecastDailyData>): WeatherForecast = WeatherForecast(
            hourly = this.hourly,
            daily = daily
    )

    override fun equals(other: Any?): Boolean {
        return (other as? WeatherForecast)?.let {
            it.hourly == this.hourly &&
                    it.daily == this.daily
        } ?: false
    }

    /**
     * Combines both list hashes so that the result agrees with equals.
     */
    override fun hashCode(): Int = hourly.hashCode() * 31 + daily.hashCode()

    companion object
}
