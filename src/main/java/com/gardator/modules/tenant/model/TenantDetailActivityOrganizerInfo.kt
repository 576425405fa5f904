package com.gardator.modules.tenant.model

/**
 * Who organizes a player activity, shown on its line in the club's competitions tab.
 */
data class TenantDetailActivityOrganizerInfo(val name: String)
