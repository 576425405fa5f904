/*
 * Three flags about an activity's league: enrollment and level restriction.
 */
package com.gardator.modules.tenant.model

data class TenantDetailActivityLeagueInfo(
    val iAmEnrolled : Boolean,
    val singleEnrollment : Boolean,
    val isLevelRestricted : Boolean,
)
