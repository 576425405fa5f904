/*
 * One filter option, linked to its section through filterId, with enabled and selected flags and a
 * count.
 */
package com.gardator.modules.availability.model.filter

import com.dalsatia.model.generic.Id

data class AvailabilityFilterSectionOption(
    var id: Id,
    var filterId: Id,
    var name: String,
    var enabled: Boolean,
    var selected: Boolean,
    var count: Int,
)
