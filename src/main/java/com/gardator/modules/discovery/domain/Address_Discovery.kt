package com.gardator.modules.discovery.domain

import com.dalsatia.model.generic.Address
import com.gardator.common_utils.provider.FormatterProvider
import com.gardator.foundation.model.Coordinate

/**
 * The district shown on a suggestion card: the locality, else the city.
 */
internal fun Address.formattedDistrict(): String =
    listOfNotNull(locality, city).firstOrNull { it.isNotBlank() }.orEmpty()

/**
 * Distance from the given point to this one in the locale's units; null without a point.
 */
internal fun Coordinate.formattedDistance(from: Coordinate?): String? =
    from?.let { formatDistanceTo(it, false, FormatterProvider().distanceFormatter) }
