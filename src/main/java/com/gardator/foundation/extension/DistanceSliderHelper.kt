/*
 * Converts slider values between kilometres and whole miles according to the formatter's unit
 * system, and formats ranges and option labels. Each conversion stores the pair in both lookup
 * maps. Later lookups in either direction then reuse the first result.
 */
package com.gardator.foundation.extension

class DistanceSliderHelper(
    private val formatter: IDistanceFormatter,
) {

    private val kmToMilesTable = mutableMapOf<Int, Int>()
    private val milesToKmTable = mutableMapOf<Int, Int>()

    /**
     * Truncates: 10 km is 6.21 miles, stored as 6. This also sets milesToKmTable[6] to 10, so a
     * later toMetricDistance(6) returns 10 instead of the 9 that milesToKm would give.
     */
    private fun kmToMiles(km: Int): Int {
        val miles = (km.toDouble() * 1000 / 1_609.344).toInt()
        kmToMilesTable.putOrRemove(km, miles)
        milesToKmTable.putOrRemove(miles, km)
        return miles
    }

    private fun milesToKm(miles: Int): Int {
        val km = (1_609.344 * miles / 1000).toInt()
        kmToMilesTable.putOrRemove(km, miles)
        milesToKmTable.putOrRemove(miles, km)
        return km
    }

    fun formatRange(km: Int): String {
        val distanceInMeters = when (formatter.unitSystem) {
            UnitSystemMeasurement.metric -> km * 1000
            UnitSystemMeasurement.imperial -> kmToMilesTable[km] ?: kmToMiles(km)
        }
        return formatter.formatDistance(0.0) + " - " + formatter.formatDistance(distanceInMeters.toDouble())
    }

    fun toMetricDistance(value: Int): Int {
        return when (formatter.unitSystem) {
            UnitSystemMeasurement.metric -> value
            UnitSystemMeasurement.imperial -> milesToKmTable[value] ?: milesToKm(value)
        }
    }

    fun toImperialDistance(km: Int): Int {
        return when (formatter.unitSystem) {
            UnitSystemMeasurement.metric -> km
            UnitSystemMeasurement.imperial -> kmToMilesTable[km] ?: kmToMiles(km)
        }
    }

    /**
     * Metric labels are the truncated kilometre values. Imperial labels are the cached or newly
     * converted mile counts.
     */
    fun formatOptions(distanceOptions: List<Number>): List<String> {
        return when (formatter.unitSystem) {
            UnitSystemMeasurement.metric -> distanceOptions.map { it.toInt().toString() }
            UnitSystemMeasurement.imperial -> distanceOptions
                .map { kmToMilesTable[it.toInt()] ?: kmToMiles(it.toInt()) }
                .map { it.toString() }
        }
    }
}
