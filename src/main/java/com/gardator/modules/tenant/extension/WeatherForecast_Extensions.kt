/*
 * Extensions on the forecast model supply an empty forecast, test whether a forecast covers a date
 * range, format temperatures as degree labels and map cloudiness to drawable icons.
 */
package com.gardator.modules.tenant.extension

import com.dalsatia.model.Cloudiness
import com.dalsatia.model.WeatherForecast
import com.dalsatia.model.WeatherForecastDailyData
import com.dalsatia.model.WeatherForecastHourlyData
import com.gardator.R
import com.gardator.foundation.extension.isSameDay
import com.gardator.foundation.model.DateRange

val WeatherForecast.Companion.empty get() = WeatherForecast(
    daily = listOf(),
    hourly = listOf(),
)

fun WeatherForecast.containsForecastFor(utcDateRange: DateRange): Boolean {
    // Without hourly data only the day of range start is checked against daily entries; with
    // hourly data both endpoints must match an hourly timestamp exactly.
    return if (hourly.isEmpty()) {
        daily.any { it.date.isSameDay(utcDateRange.from) }
    } else {
        hourly.any { it.date == utcDateRange.from } && hourly.any { it.date == utcDateRange.to }
    }
}

/**
 * Values are truncated by toInt, so low 3.7 and high 12.2 give "3°-12°".
 */
val WeatherForecastDailyData.temperatureDescription get() = "${temperatureLow.toInt()}°-${temperatureHigh.toInt()}°"
val WeatherForecastHourlyData.temperatureDescription get() = "${temperature.toInt()}°"
/**
 * Sleet shares the snow icon; fog, cloudy and partlyCloudy share the cloudy icon.
 */
fun Cloudiness.icon(): Int? = when(this) {
    Cloudiness.clear -> R.drawable.ic_asset_sunny
    Cloudiness.rain -> R.drawable.ic_asset_cloudy_rain
    Cloudiness.snow -> R.drawable.ic_asset_snow
    Cloudiness.sleet -> R.drawable.ic_asset_snow
    Cloudiness.wind -> R.drawable.ic_asset_wind
    Cloudiness.fog -> R.drawable.ic_asset_cloudy
    Cloudiness.cloudy -> R.drawable.ic_asset_cloudy
    Cloudiness.partlyCloudy -> R.drawable.ic_asset_cloudy
}
