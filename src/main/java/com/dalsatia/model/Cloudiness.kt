/*
 * Lists weather conditions, each tied to an uppercase wire string that description also returns.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class Cloudiness(val rawValue: String) : CustomStringConvertible {
    clear("CLEAR"),
    rain("RAIN"),
    snow("SNOW"),
    sleet("SLEET"),
    wind("WIND"),
    fog("FOG"),
    cloudy("CLOUDY"),
    partlyCloudy("PARTLY_CLOUDY");

    override val description: String
        get() {
            return rawValue
        }

    companion object {
        /**
         * Matching is exact, so an unknown string or one in another case gives null.
         */
        operator fun invoke(rawValue: String): Cloudiness? {
            return Cloudiness.values().firstOrNull { it.rawValue == rawValue }
        }
    }
}
