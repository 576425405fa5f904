/*
 * Describes a venue by name, area and type; distance is nullable, so it may be absent.
 */
package com.synedor.figma.card.join.Model

import com.synedor.figma.Figma

data class Location(
    val name: String,
    val distance: String?,
    val area: String,
    val type: LocationType
) : Figma.MatchJoinCard.Model.Location() {

    enum class LocationType : Figma.MatchJoinCard.Model.LocationType {
        Gardator, Community
    }
}
