/*
 * Named filter group with an id and its mutable list of options.
 */
package com.gardator.modules.availability.model.filter

import com.dalsatia.model.generic.Id

data class AvailabilityFilterSection(
    var id: Id,
    var name: String,
    var options: List<AvailabilityFilterSectionOption>,
)
