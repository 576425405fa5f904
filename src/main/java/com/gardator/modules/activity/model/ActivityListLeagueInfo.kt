/*
 * Carries a row's league flags for enrollment and level restriction.
 */
package com.gardator.modules.activity.model

data class ActivityListLeagueInfo(
    val iAmEnrolled: Boolean,
    val singleEnrollment: Boolean,
    val isLevelRestricted: Boolean
)
