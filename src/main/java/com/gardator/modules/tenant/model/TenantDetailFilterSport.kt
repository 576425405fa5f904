/*
 * A sport option with a display name, a selection flag and an optional Int icon.
 */
package com.gardator.modules.tenant.model

import com.dalsatia.model.config.Sport

data class TenantDetailFilterSport(
    val sport: Sport,
    val name: String,
    val selected: Boolean,
    val icon: Int?
)
