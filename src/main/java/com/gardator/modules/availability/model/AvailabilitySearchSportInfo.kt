/*
 * A selectable sport entry: any payload, a label, an optional icon number and its selected flag.
 */
package com.gardator.modules.availability.model

data class AvailabilitySearchSportInfo(
    val data: Any,
    val name: String,
    val icon: Int?,
    val selected: Boolean,
)
