/*
 * Chooses a unit system for a locale and provides a matching formatter that turns raw distances
 * into short strings. The unit system is detected once, lazily, on the first read of
 * distanceFormatter. Each later read builds a new formatter object for that cached system. The
 * imperial formatter converts meters to miles before formatting, and the metric one formats meters
 * directly.
 */
package com.gardator.common_utils.provider

import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.os.Build
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.extension.UnitSystemMeasurement
import com.gardator.foundation.model.Coordinate
import java.util.Locale
import kotlin.math.roundToInt

class FormatterProvider(private val locale: Locale = Locale.getDefault()): IFormatterProvider {

    private fun detectMeasurement(): UnitSystemMeasurement {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            when (LocaleData.getMeasurementSystem(ULocale.forLocale(locale))) {
                LocaleData.MeasurementSystem.US -> UnitSystemMeasurement.imperial
                else -> UnitSystemMeasurement.metric
            }
        } else {
            // Below Android P, this falls back to checking whether the country code contains US.
            if (locale.country.uppercase().contains("US")) {
                UnitSystemMeasurement.imperial
            } else {
                UnitSystemMeasurement.metric
            }
        }
    }

    private val measurement: UnitSystemMeasurement by lazy {
        detectMeasurement()
    }

    override val distanceFormatter: IDistanceFormatter
        get() = when (measurement) {
            UnitSystemMeasurement.imperial -> ImperialFormatter(locale)
            UnitSystemMeasurement.metric -> MetricFormatter(locale)
        }

    class ImperialFormatter(private val locale: Locale): IDistanceFormatter {
        override val unitSystem: UnitSystemMeasurement = UnitSystemMeasurement.imperial

        override fun formatDistance(value: Double): String {
            // Values of one mile or more are rounded to whole miles, so 2.6 gives 3mi. From 0.01
            // up to one mile, two decimals are kept. Anything smaller, negatives included, shows
            // as 0.01mi.
            return if (value >= 1.0) {
                String.format(locale, "%dmi", value.roundToInt())
            } else if (value >= 0.01) {
                String.format(locale, "%.2fmi", value)
            } else {
                "0.01mi"
            }
        }

        override fun formatDistanceBetween(
            from: Coordinate,
            to: Coordinate,
            euclidian: Boolean): String {
            val distanceMeters = to.distanceTo(from, euclidian)
            // There are 1609.344 meters in a mile, so 3218.688 m becomes 2.0 and formats as 2mi.
            val distanceMiles = distanceMeters / 1609.344
            return formatDistance(distanceMiles)
        }
    }

    class MetricFormatter(private val locale: Locale): IDistanceFormatter {
        override val unitSystem: UnitSystemMeasurement = UnitSystemMeasurement.metric

        override fun formatDistance(value: Double): String {
            // Above 999 m the value is shown as rounded kilometers, so 1499 m gives 1km and 1500 m
            // gives 2km. Otherwise the meters are truncated, so 999.9 gives 999m.
            return if (value > 999.0) {
                String.format(locale, "%dkm", (value / 1000).roundToInt())
            } else {
                String.format(locale, "%dm", value.toInt())
            }
        }

        override fun formatDistanceBetween(
            from: Coordinate,
            to: Coordinate,
            euclidian: Boolean): String {
            val distance = to.distanceTo(from, euclidian)
            return formatDistance(distance)
        }

    }

}
