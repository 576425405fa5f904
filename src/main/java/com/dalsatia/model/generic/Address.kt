package com.dalsatia.model.generic

import com.gardator.foundation.extension.allNotNull

/**
 * Returns "" when the receiver, locality or countryName is null.
 */
internal fun Address?.locationText(): String {
    return allNotNull(this?.locality, this?.countryName)
        ?.let { "${it.value1}, ${it.value2}" }
        ?: ""
}
