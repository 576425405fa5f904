/*
 * Enumerates cloudiness conditions keyed by uppercase wire strings, and renders each one back as
 * its raw string.
 */
package com.dalsatia.model.weather

import com.gardator.foundation.model.CustomStringConvertible

///  Cloudiness.
enum class Cloudiness(val rawValue: String): CustomStringConvertible {
    /// Clear.
    clear("CLEAR"),

    /// Rain.
    rain("RAIN"),

    /// Snow.
    snow("SNOW"),

    /// Sleet.
    sleet("SLEET"),

    /// Wind.
    wind("WIND"),

    /// Fog.
    fog("FOG"),

    /// Cloudy.
    cloudy("CLOUDY"),

    /// Partly cloudy.
    partlyCloudy("PARTLY_CLOUDY");

    companion object {
        /**
         * Matches exactly, unlike the tournament enums: "PARTLY_CLOUDY" gives partlyCloudy, but
         * "rain" or an unknown value gives null.
         */
        fun fromRawValue(rawValue: String) =
            entries.find { it.rawValue == rawValue }
    }

    override val description: String
        get() = rawValue
}
