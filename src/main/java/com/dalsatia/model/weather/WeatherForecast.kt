/*
 * Parses a forecast from JSON into hourly and daily lists. Any entry whose constructor throws an
 * Exception is dropped, so one bad entry does not fail the whole forecast. A missing hourly or
 * daily array still throws. Equality compares both lists element by element, and the hash combines
 * the two list hashes, which keeps it consistent with equals.
 */
package com.dalsatia.model.weather

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

/// Weather forecast.
class WeatherForecast(
    /// Hourly data.
    val hourly: List<WeatherForecastHourlyData?>,

    /// Daily data.
    val daily: List<WeatherForecastDailyData?>
) : JSONMappable() {

    override fun equals(other: Any?): Boolean {
        return if (other !is WeatherForecast) false else other.hourly == hourly && other.daily == daily
    }
    
    override fun hashCode(): Int = 31 * hourly.hashCode() + daily.hashCode()

    @Throws(Throwable::class)
    constructor(json: JSONObject) : this(
        hourly = json.getJSONArray("hourly").mapNotNull { parseHourly(it) },
        daily = json.getJSONArray("daily").mapNotNull { parseDaily(it) }
    )

    companion object {
        @Throws(Throwable::class)
        private fun parseHourly(json: JSONObject): WeatherForecastHourlyData? {
            // Catches Exception only, so an Error thrown by the constructor still propagates.
            return try {
                WeatherForecastHourlyData(json)
            } catch (e: Exception) {
                null
            }
        }

        @Throws(Throwable::class)
        private fun parseDaily(json: JSONObject): WeatherForecastDailyData? {
            return try {
                WeatherForecastDailyData(json)
            } catch (e: Exception) {
                null
            }
        }
    }
}
