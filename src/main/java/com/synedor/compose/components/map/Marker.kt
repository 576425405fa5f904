/*
 * Holds one map pin: its position and its icon's drawable resource id.
 */
package com.synedor.compose.components.map

import com.gardator.foundation.model.Coordinate

data class Marker(
    val coordinate: Coordinate,
    val icon: Int
)
