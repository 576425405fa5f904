/*
 * Formats a possibly null address as "street, city", or returns an empty string when toTuple2
 * yields null.
 */
package com.dalsatia.model.generic

import com.gardator.foundation.extension.toTuple2

/**
 * Custom formatted Anemone Location address
 */
internal fun Address?.formatAddress(): String {
    val (street, city) = toTuple2(this?.street, this?.city) ?: return ""
    return "$street, $city"
}
