/*
 * A sort choice for display: any payload, a label and whether it is selected.
 */
package com.gardator.modules.availability.model.filter

data class AvailabilityFilterSorting(
    val data: Any,
    val name: String,
    val selected: Boolean,
)
